// Stand-in for the game engine's render options: keeps the one flag the project sets.
package org.andengine.b.c;

/**
 * Render settings, reached through the engine options' e().
 */
public class c {

	/** Set by a(boolean); false until then. */
	public boolean flag;

	/** Sets the flag. */
	public void a(boolean flag) {
		this.flag = flag;
	}
}
