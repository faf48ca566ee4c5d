// Stand-in for the game engine's texture manager: a token passed to textures, manages nothing.
package org.andengine.opengl.c;

/**
 * Texture manager.
 */
public class e {
}
