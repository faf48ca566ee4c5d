// Stand-in for the game engine's scene-populated callback interface.
package org.andengine.f.a;

/**
 * Called once the scene is populated.
 */
public interface c {

	void a();
}
