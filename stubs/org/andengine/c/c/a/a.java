// Stand-in for the game engine's colour background: keeps the colour, draws nothing.
package org.andengine.c.c.a;

/**
 * Plain colour background, components from 0 to 1.
 */
public class a {

	public float r, g, b;

	public a(float r, float g, float b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
}
