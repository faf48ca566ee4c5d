// Stand-in for the game engine's velocity particle initializer: keeps the ranges, moves nothing.
package org.andengine.c.b.b;

/**
 * Initializer with an x velocity range and a y velocity range.
 */
public class h implements f {

	public final float minX, maxX, minY, maxY;

	public h(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}
}
