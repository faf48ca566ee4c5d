// Stand-in for the game engine's sprite: an entity that keeps its region, draws nothing.
package org.andengine.c.e;

/**
 * Entity showing one texture region. Plain name "a"; the engine has a package of that name here.
 */
public class a_2 extends org.andengine.c.a_2 {

	/** Region given to the constructor. */
	public final org.andengine.opengl.c.c.b region;
	/** Buffer manager given to the constructor. */
	public final org.andengine.opengl.d.e vertexBufferObjectManager;

	public a_2(float x, float y, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vertexBufferObjectManager) {
		a_(x, y);
		this.region = region;
		this.vertexBufferObjectManager = vertexBufferObjectManager;
	}
}
