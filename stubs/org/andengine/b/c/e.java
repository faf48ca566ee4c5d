// Stand-in for the game engine's screen orientation: the two values the project uses.
package org.andengine.b.c;

/**
 * Screen orientation of the engine options.
 */
public enum e {
	LANDSCAPE_SENSOR,
	PORTRAIT_SENSOR
}
