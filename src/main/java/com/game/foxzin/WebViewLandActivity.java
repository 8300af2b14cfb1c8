package com.game.foxzin;

/**
 * Landscape game player (the manifest fixes its orientation). It shares WebViewActivity's static
 * fields, so a value set through either class name reaches both players.
 */
public class WebViewLandActivity extends WebViewActivity {
}
