// Stand-in for the game engine's particle initializer type: the common type of a, e, g and h.
package org.andengine.c.b.b;

/**
 * Marker for what a particle system takes in a(initializer) and b(initializer).
 */
public interface f {
}
