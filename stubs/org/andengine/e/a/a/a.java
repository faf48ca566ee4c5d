// Stand-in for the game engine's acceleration data: keeps one accelerometer reading.
package org.andengine.e.a.a;

/**
 * One accelerometer reading, values in m/s² along the device axes.
 */
public class a {

	public float x, y, z;
	/** Set by a(int); 0 until then. */
	public int accuracy;

	public a(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** Sets the accuracy. */
	public void a(int accuracy) {
		this.accuracy = accuracy;
	}

	/** Returns x. */
	public float a() {
		return x;
	}

	/** Returns y. */
	public float b() {
		return y;
	}
}
