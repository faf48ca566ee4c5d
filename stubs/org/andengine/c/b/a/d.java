// Stand-in for the game engine's rectangle particle emitter: keeps its area, emits nothing.
package org.andengine.c.b.a;

/**
 * Rectangular spawn area.
 */
public class d {

	public final float centerX, centerY, width, height;

	public d(float centerX, float centerY, float width, float height) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.width = width;
		this.height = height;
	}
}
