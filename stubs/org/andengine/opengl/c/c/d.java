// Stand-in for the game engine's texture region factory.
package org.andengine.opengl.c.c;

/**
 * Makes regions of whole textures.
 */
public class d {

	/** Returns a region covering the whole texture, with its asset path when it has one. */
	public static b a(org.andengine.opengl.c.a_2 texture) {
		String path = texture instanceof org.andengine.opengl.c.b.a ? ((org.andengine.opengl.c.b.a) texture).path : null;
		return new b(texture, path, 0, 0);
	}
}
