// Stand-in for the game engine's entity: keeps position, scale and children, draws nothing.
package org.andengine.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Scene-graph node. Plain name "a"; the package org.andengine.c.a would clash with it.
 */
public class a_2 {

	/** Position set by a_(x, y). */
	public float x, y;
	/** Scales set by e, d and c. */
	public float scaleX = 1, scaleY = 1;
	/** Attached children, in attach order. */
	public final List<a_2> children = new ArrayList<a_2>();

	/** Attaches a child at the end of the list; sets nothing else. */
	public void b(a_2 child) {
		children.add(child);
	}

	/** Detaches the first occurrence of child; true if it was attached. */
	public boolean c(a_2 child) {
		return children.remove(child);
	}

	/** Sets the position. */
	public void a_(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Sets both scales. */
	public void e(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	/** Sets the horizontal scale. */
	public void d(float scale) {
		scaleX = scale;
	}

	/** Sets the vertical scale. */
	public void c(float scale) {
		scaleY = scale;
	}
}
