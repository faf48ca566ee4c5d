// Stand-in for the game engine's particle system: keeps state, draws nothing.
package org.andengine.c.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Particle emitter entity. Plain name "a"; the package org.andengine.c.b.a would clash with it.
 */
public class a_2 extends org.andengine.c.a_2 {

	public final org.andengine.c.b.a.d emitter;
	/** Lower and upper spawn rate. */
	public final float minRate, maxRate;
	/** Particle limit (the project calls it count). */
	public final int maxParticles;
	public final org.andengine.opengl.c.c.b region;
	public final org.andengine.opengl.d.e vertexBufferObjectManager;
	/** Source and destination blend factors set by a(int, int); 0 until then. */
	public int blendSource, blendDestination;
	/** Initializers in the order added. */
	public final List<org.andengine.c.b.b.f> initializers = new ArrayList<org.andengine.c.b.b.f>();
	/** Modifiers in the order added. */
	public final List<org.andengine.c.b.c.b> modifiers = new ArrayList<org.andengine.c.b.c.b>();

	public a_2(org.andengine.c.b.a.d emitter, float minRate, float maxRate, int maxParticles, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vertexBufferObjectManager) {
		this.emitter = emitter;
		this.minRate = minRate;
		this.maxRate = maxRate;
		this.maxParticles = maxParticles;
		this.region = region;
		this.vertexBufferObjectManager = vertexBufferObjectManager;
	}

	/** Sets the blend function. */
	public void a(int source, int destination) {
		blendSource = source;
		blendDestination = destination;
	}

	/** Adds a particle initializer. */
	public void a(org.andengine.c.b.b.f initializer) {
		initializers.add(initializer);
	}

	/** Removes the first occurrence of a particle initializer; null is a no-op. */
	public void b(org.andengine.c.b.b.f initializer) {
		if (initializer != null) {
			initializers.remove(initializer);
		}
	}

	/** Adds a particle modifier. */
	public void a(org.andengine.c.b.c.b modifier) {
		modifiers.add(modifier);
	}
}
