package com.brasanor;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour background that also moves attached entities by a parallax offset. Each entity keeps
 * the position it had when attached, shifted by the last parallax value times its own factors.
 */
public class ParallaxBackground2d extends org.andengine.c.c.a.a {

	/** Attached entities in attach order. */
	public final List<ParallaxBackground2dEntity> parallaxEntities = new ArrayList<ParallaxBackground2dEntity>();

	public ParallaxBackground2d(float r, float g, float b) {
		super(r, g, b);
	}

	/**
	 * Attaches pEntity and remembers the position its entity has now. A null entity is kept but
	 * never moved.
	 */
	public void attachParallaxEntity(ParallaxBackground2dEntity pEntity) {
		if (pEntity.entity != null) {
			pEntity.baseX = pEntity.entity.x;
			pEntity.baseY = pEntity.entity.y;
		}
		parallaxEntities.add(pEntity);
	}

	/**
	 * Puts every attached entity at its remembered position plus (x * factorX, y * factorY).
	 * Entities that are null are skipped.
	 */
	public void setParallaxValue(float x, float y) {
		for (ParallaxBackground2dEntity parallaxEntity : parallaxEntities) {
			if (parallaxEntity.entity != null) {
				parallaxEntity.entity.a_(parallaxEntity.baseX + x * parallaxEntity.factorX, parallaxEntity.baseY + y * parallaxEntity.factorY);
			}
		}
	}

	/**
	 * An entity with the factors its offset is scaled by.
	 */
	public static class ParallaxBackground2dEntity {

		public final float factorX;
		public final float factorY;
		public final org.andengine.c.a_2 entity;
		/** Entity position when attached; 0 until then. */
		public float baseX, baseY;

		public ParallaxBackground2dEntity(float factorX, float factorY, org.andengine.c.a_2 entity) {
			this.factorX = factorX;
			this.factorY = factorY;
			this.entity = entity;
		}
	}
}
