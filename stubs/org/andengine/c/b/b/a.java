// Stand-in for the game engine's four-value particle initializer: keeps the values, applies nothing.
package org.andengine.c.b.b;

/**
 * Initializer with an x range and a y range (the project passes 0, 0, 11, 13).
 */
public class a implements f {

	public final float minX, maxX, minY, maxY;

	public a(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}
}
