/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.game.foxzin;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE=
					"com.game.foxzin.permission.C2D_MESSAGE";
	}
}
