// Stand-in for the game engine's camera: keeps its rectangle, renders nothing.
package org.andengine.b.a;

/**
 * Visible part of the scene. Plain name "a"; the engine has a package of that name here.
 */
public class a_2 {

	public final float x, y, width, height;

	public a_2(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
