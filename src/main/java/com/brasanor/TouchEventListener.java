package com.brasanor;

import android.view.MotionEvent;

/**
 * Implemented by a wallpaper service that wants the touch events of its wallpaper engine.
 * BaseWallpaperService passes them on.
 */
public interface TouchEventListener {

	void onTouchEvent(MotionEvent pSceneTouchEvent);
}
