// Stand-in for the game engine's texture: keeps its manager, options and loaded flag, uploads nothing.
package org.andengine.opengl.c;

/**
 * Texture. Plain name "a"; the package org.andengine.opengl.c.a would clash with it.
 */
public class a_2 {

	public final org.andengine.opengl.c.e textureManager;
	public final org.andengine.opengl.c.f options;
	/** Set by f(). */
	public boolean loaded;

	public a_2(org.andengine.opengl.c.e textureManager, org.andengine.opengl.c.f options) {
		this.textureManager = textureManager;
		this.options = options;
	}

	/** Loads the texture. */
	public void f() {
		loaded = true;
	}
}
