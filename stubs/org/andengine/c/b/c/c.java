// Stand-in for the game engine's one-value particle modifier: keeps the value, applies nothing.
package org.andengine.c.b.c;

/**
 * Modifier with one number (the project passes the same number as the end time of its a modifier).
 */
public class c implements b {

	public final float value;

	public c(float value) {
		this.value = value;
	}
}
