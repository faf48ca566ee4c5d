// Stand-in for the game engine's texture options: two distinct constants, no settings.
package org.andengine.opengl.c;

/**
 * Texture options; compare by identity.
 */
public class f {

	/** Used for the drop textures. */
	public static final f f = new f();
	/** Used for the background atlas. */
	public static final f b = new f();

	private f() {
	}
}
