// Stand-in for the game engine's texture region: keeps where it points, draws nothing.
package org.andengine.opengl.c.c;

/**
 * Part of a texture or atlas.
 */
public class b {

	/** The texture or atlas the region is in. */
	public final org.andengine.opengl.c.a_2 texture;
	/** Asset path of the image, or null when there is none. */
	public final String path;
	/** Position in the texture or atlas. */
	public final int x, y;

	public b(org.andengine.opengl.c.a_2 texture, String path, int x, int y) {
		this.texture = texture;
		this.path = path;
		this.x = x;
		this.y = y;
	}
}
