package com.brasanor;

/**
 * The second wallpaper service named in the manifest. It behaves exactly like
 * RainWallpaperActivity; MainActivity disables it in RAIN mode.
 */
public class WallpaperActivity extends RainWallpaperActivity {
}
