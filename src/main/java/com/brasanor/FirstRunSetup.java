package com.brasanor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.rocklivewallpaper.R;

/**
 * First-run setup: unlocks every background by storing "Brojac" as totalNumOfBgds in the
 * preferences that MainActivity and WallpaperSettings read.
 */
public class FirstRunSetup {

	Activity activity;

	public FirstRunSetup(Activity activity) {
		this.activity = activity;
	}

	public void run() {
		SharedPreferences prefs = activity.getSharedPreferences(UIApplication.prefsName, Context.MODE_PRIVATE);
		prefs.edit().putInt("Brojac", Integer.parseInt(activity.getString(R.string.totalNumOfBgds))).commit();
	}
}
