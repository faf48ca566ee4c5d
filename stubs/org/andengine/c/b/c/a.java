// Stand-in for the game engine's timed particle modifier: keeps the values, applies nothing.
package org.andengine.c.b.c;

/**
 * Modifier going from one value to another over a time span (the project passes 0, 6, 1, 0).
 */
public class a implements b {

	public final float fromTime, toTime, fromValue, toValue;

	public a(float fromTime, float toTime, float fromValue, float toValue) {
		this.fromTime = fromTime;
		this.toTime = toTime;
		this.fromValue = fromValue;
		this.toValue = toValue;
	}
}
