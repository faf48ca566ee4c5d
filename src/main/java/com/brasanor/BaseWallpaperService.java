package com.brasanor;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Wallpaper service running the game engine. onCreate builds the engine from a(), then runs the
 * three steps a(resources), a(scene) and a(scene, populate), each started by the previous step's
 * callback; the last callback hands the scene to the engine. Visibility resumes (b) and pauses
 * (d) the engine.
 */
public abstract class BaseWallpaperService extends WallpaperService {

	protected org.andengine.b.a_2 mEngine;
	private final org.andengine.opengl.c.e textureManager = new org.andengine.opengl.c.e();
	private final org.andengine.opengl.d.e vertexBufferObjectManager = new org.andengine.opengl.d.e();

	/** Returns the options the engine is built with. */
	public abstract org.andengine.b.c.b a();

	/** Loads resources, then calls pOnCreateResourcesCallback.a(). */
	public abstract void a(org.andengine.f.a.a_2 pOnCreateResourcesCallback);

	/** Creates the scene, then calls pOnCreateSceneCallback.a(scene). */
	public abstract void a(org.andengine.f.a.b pOnCreateSceneCallback);

	/** Fills pScene, then calls pPopulateSceneCallback.a(). */
	public abstract void a(org.andengine.c.c.e pScene, org.andengine.f.a.c pPopulateSceneCallback);

	/** Returns a new engine for pEngineOptions. */
	public org.andengine.b.a_2 a(org.andengine.b.c.b pEngineOptions) {
		return new org.andengine.b.a_2(pEngineOptions);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mEngine = a(a());
		// Inside each callback a plain a(...) would only look at the callback's own a(), hence
		// BaseWallpaperService.this.
		a(new org.andengine.f.a.a_2() {
			@Override
			public void a() {
				BaseWallpaperService.this.a(new org.andengine.f.a.b() {
					@Override
					public void a(final org.andengine.c.c.e pScene) {
						BaseWallpaperService.this.a(pScene, new org.andengine.f.a.c() {
							@Override
							public void a() {
								mEngine.b(pScene);
							}
						});
					}
				});
			}
		});
	}

	/** Resumes the engine. */
	public void b() {
		mEngine.c();
	}

	/** Pauses the engine. */
	public void d() {
		mEngine.d();
	}

	public org.andengine.opengl.c.e getTextureManager() {
		return textureManager;
	}

	public org.andengine.opengl.d.e getVertexBufferObjectManager() {
		return vertexBufferObjectManager;
	}

	/** Registers pListener for accelerometer data; false when the device has no accelerometer. */
	public boolean enableAccelerationSensor(org.andengine.e.a.a.c pListener) {
		return mEngine.a(this, pListener);
	}

	@Override
	public Engine onCreateEngine() {
		return new BaseWallpaperEngine();
	}

	/**
	 * Wallpaper engine resuming the service when shown and pausing it when hidden, and passing
	 * touches to a service that is a TouchEventListener.
	 */
	public class BaseWallpaperEngine extends Engine {

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(BaseWallpaperService.this instanceof TouchEventListener);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				BaseWallpaperService.this.b();
			} else {
				BaseWallpaperService.this.d();
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			if (BaseWallpaperService.this instanceof TouchEventListener) {
				((TouchEventListener) BaseWallpaperService.this).onTouchEvent(event);
			}
		}
	}
}
