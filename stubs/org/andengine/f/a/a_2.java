// Stand-in for the game engine's resources-created callback interface.
package org.andengine.f.a;

/**
 * Called when resources are loaded. Plain name "a"; the engine has a package of that name here.
 */
public interface a_2 {

	void a();
}
