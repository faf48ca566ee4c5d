// Stand-in for the game engine's scene: an entity that keeps its background, draws nothing.
package org.andengine.c.c;

/**
 * Root entity of what the engine shows.
 */
public class e extends org.andengine.c.a_2 {

	/** Background set by a(background); null until then. */
	public org.andengine.c.c.a.a background;
	/** Set by b(boolean); on by default. */
	public boolean backgroundEnabled = true;

	/** Sets the background. */
	public void a(org.andengine.c.c.a.a background) {
		this.background = background;
	}

	/** Turns the background on or off. */
	public void b(boolean enabled) {
		backgroundEnabled = enabled;
	}
}
