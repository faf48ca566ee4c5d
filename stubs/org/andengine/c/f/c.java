// Stand-in for the game engine's frames-per-second logger: an update handler that does nothing.
package org.andengine.c.f;

/**
 * Update handler registered with the engine's a(handler).
 */
public class c {
}
