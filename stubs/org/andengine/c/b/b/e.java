// Stand-in for the game engine's argument-less particle initializer: keeps nothing.
package org.andengine.c.b.b;

/**
 * Initializer without settings.
 */
public class e implements f {
}
