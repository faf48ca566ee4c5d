// Stand-in for the game engine's particle modifier type: the common type of a and c.
package org.andengine.c.b.c;

/**
 * Marker for what a particle system takes in a(modifier).
 */
public interface b {
}
