// Stand-in for the game engine's two-value particle initializer: keeps the range, applies nothing.
package org.andengine.c.b.b;

/**
 * Initializer with one range (the project passes 0.3 or 0.6, and 1).
 */
public class g implements f {

	public final float min, max;

	public g(float min, float max) {
		this.min = min;
		this.max = max;
	}
}
