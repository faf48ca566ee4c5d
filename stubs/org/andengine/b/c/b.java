// Stand-in for the game engine's engine options: keeps what the project passes.
package org.andengine.b.c;

/**
 * Settings the engine is created with.
 */
public class b {

	public final boolean fullscreen;
	public final org.andengine.b.c.e orientation;
	public final org.andengine.b.c.a.d resolutionPolicy;
	public final org.andengine.b.a.a_2 camera;
	/** Returned by e(). */
	public final org.andengine.b.c.c renderOptions = new org.andengine.b.c.c();

	public b(boolean fullscreen, org.andengine.b.c.e orientation, org.andengine.b.c.a.d resolutionPolicy, org.andengine.b.a.a_2 camera) {
		this.fullscreen = fullscreen;
		this.orientation = orientation;
		this.resolutionPolicy = resolutionPolicy;
		this.camera = camera;
	}

	/** Returns the render options (always the same object). */
	public org.andengine.b.c.c e() {
		return renderOptions;
	}
}
