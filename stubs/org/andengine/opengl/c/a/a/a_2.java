// Stand-in for the game engine's bitmap texture atlas: keeps its size and asset sources, packs nothing.
package org.andengine.opengl.c.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Texture filled from several assets. Plain name "a"; the engine has a package of that name here.
 */
public class a_2 extends org.andengine.opengl.c.a_2 {

	public final int width, height;
	/** Asset paths added through b.a, in order. */
	public final List<String> sources = new ArrayList<String>();

	public a_2(org.andengine.opengl.c.e textureManager, int width, int height, org.andengine.opengl.c.f options) {
		super(textureManager, options);
		this.width = width;
		this.height = height;
	}

	/** Clears the asset sources. */
	public void l() {
		sources.clear();
	}
}
