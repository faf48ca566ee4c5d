// Stand-in for the game engine's atlas region factory: records the asset, reads nothing.
package org.andengine.opengl.c.a.a;

import android.content.Context;

/**
 * Places assets in atlases.
 */
public class b {

	/** Adds path to the atlas's sources and returns its region at (x, y). */
	public static org.andengine.opengl.c.c.b a(a_2 atlas, Context context, String path, int x, int y) {
		atlas.sources.add(path);
		return new org.andengine.opengl.c.c.b(atlas, path, x, y);
	}
}
