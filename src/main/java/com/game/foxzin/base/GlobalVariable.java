package com.game.foxzin.base;

/**
 * Values shared by every screen for the life of the process.
 */
public class GlobalVariable {
    /**
     * Counts the game taps in PostsAdapter, from 1 to 5 and round again.
     */
    public static int click_count = 0;
}
