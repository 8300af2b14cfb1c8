/*
 * Opens the private shared preferences file named by PREFS_NAME when constructed; this class
 * exposes nothing that reads or writes it.
 */
package com.game.foxzin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences.
 */
public class Preferences {
    private static final String PREFS_NAME = "foxzin";
    private final SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
