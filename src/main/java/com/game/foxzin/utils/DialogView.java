package com.game.foxzin.utils;

/**
 * Held by SearchActivity; nothing is called on it.
 */
public class DialogView {
}
