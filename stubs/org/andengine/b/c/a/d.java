// Stand-in for the game engine's ratio resolution policy: keeps the size, measures nothing.
package org.andengine.b.c.a;

/**
 * Keeps the width-to-height ratio of the scene.
 */
public class d {

	public final float width, height;

	public d(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
