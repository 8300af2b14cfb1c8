package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's InterstitialAd, which no registry here serves. The app only declares
 * fields of this type and calls nothing on them, so the class is empty and shows no ads.
 */
public class InterstitialAd {
}
