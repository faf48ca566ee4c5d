// Stand-in for the game engine's scene-created callback interface.
package org.andengine.f.a;

/**
 * Called with the scene once it is created.
 */
public interface b {

	void a(org.andengine.c.c.e scene);
}
