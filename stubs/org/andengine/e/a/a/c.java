// Stand-in for the game engine's acceleration listener interface.
package org.andengine.e.a.a;

/**
 * Receives accelerometer data from the engine.
 */
public interface c {

	/** Accuracy changed. */
	void a(a data);

	/** New reading. */
	void b(a data);
}
