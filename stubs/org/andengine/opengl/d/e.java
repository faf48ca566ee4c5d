// Stand-in for the game engine's vertex buffer object manager: a token passed to entities, manages nothing.
package org.andengine.opengl.d;

/**
 * Vertex buffer object manager.
 */
public class e {
}
