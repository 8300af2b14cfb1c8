/*
 * Subclasses the AndroidX FileProvider unchanged, giving the app its own provider class.
 */
package com.game.foxzin;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
