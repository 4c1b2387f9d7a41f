/*
 * Declares two int constants, SIDES as 0 and BOTTOM as 1.
 */
package com.melbelix.camera;

public interface TextPosition {

	public final static int
			SIDES = 0,
			BOTTOM = 1;
}
