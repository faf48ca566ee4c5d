/*
 * Runs MainActivity, WallpaperSettings and RainWallpaperActivity one after another and prints
 * their state to standard output. Both screens load the latest-apps feed asynchronously, so before
 * printing rows each is polled for its titleAdapter while the main looper is idled. The wallpaper
 * part reads the engine options, the emitters on rainLayer and the background sprite's atlas.
 */
package com.brasanor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start program (start.sh): runs the app in Robolectric as the system would and prints what
 * each part shows. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits at most about 10 seconds (100 passes of 100 ms). Idling the main looper lets
		// results posted from the feed load set titleAdapter. If it stays null, the loop just
		// ends.
		for (int i = 0; i < 100 && main.titleAdapter == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("== Launcher screen (MainActivity)");
		System.out.println("title: " + main.titleView.getText());
		System.out.println("buttons: " + main.shareButton.getText() + " | " + main.rateButton.getText() + " | "
				+ main.moreAppsButton.getText() + " | " + main.setWallpaperButton.getText());
		// Rows are printed only when the holder is visible; otherwise null is passed and "none
		// shown" is printed.
		printRows(main.latestAppHolder.getVisibility() == View.VISIBLE ? main.latestAppList.getAdapter() : null, main.titleLoader);

		WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
		System.out.println("== Settings screen (WallpaperSettings)");
		PreferenceScreen screen = settings.getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			Preference preference = screen.getPreference(i);
			// Stays empty for preferences that are neither lists nor checkboxes.
			String value = "";
			if (preference instanceof ListPreference) {
				ListPreference list = (ListPreference) preference;
				// Prints the stored value, its label and the choice count, for example a
				// background list after first run shows 10 choices.
				value = list.getValue() + " (" + list.getEntry() + "; " + list.getEntries().length + " choices)";
			} else if (preference instanceof CheckBoxPreference) {
				value = String.valueOf(((CheckBoxPreference) preference).isChecked());
			}
			System.out.println(preference.getKey() + " \"" + preference.getTitle() + "\": " + value);
		}
		for (int i = 0; i < 100 && settings.titleAdapter == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		printRows(settings.appList.getAdapter(), settings.titleLoader);

		RainWallpaperActivity wallpaper = Robolectric.setupService(RainWallpaperActivity.class);
		// Creating the engine and then making it visible copies what the system does when the
		// wallpaper is shown.
		wallpaper.onCreateEngine().onVisibilityChanged(true);
		System.out.println("== Rain wallpaper (RainWallpaperActivity), shown");
		org.andengine.b.c.b options = wallpaper.mEngine.options;
		System.out.println("scene " + options.camera.width + "x" + options.camera.height + " " + options.orientation
				+ ", engine running: " + wallpaper.mEngine.running);
		// Maps each emitter object to a label so rainLayer's children, which are kept in attach
		// order, print by name; a child not among the nine prints null.
		java.util.Map<Object, String> names = new java.util.HashMap<Object, String>();
		org.andengine.c.b.a_2[] emitters = {wallpaper.rainLarge, wallpaper.rainMedium, wallpaper.rainSmall, wallpaper.dropsLarge, wallpaper.dropsMedium,
				wallpaper.dropsSmall, wallpaper.splashLarge, wallpaper.splashMedium, wallpaper.splashSmall};
		String[] labels = {"rain large", "rain medium", "rain small", "drops large", "drops medium", "drops small", "splash large", "splash medium", "splash small"};
		for (int i = 0; i < emitters.length; i++) {
			names.put(emitters[i], labels[i]);
		}
		System.out.println("rainLayer, in attach order:");
		for (org.andengine.c.a_2 child : wallpaper.rainLayer.children) {
			// Assumes every child of rainLayer is an emitter; any other entity would throw
			// ClassCastException here.
			org.andengine.c.b.a_2 emitter = (org.andengine.c.b.a_2) child;
			System.out.println("  " + names.get(emitter) + ": " + emitter.maxParticles + " particles, rates " + emitter.minRate + ".." + emitter.maxRate
					+ ", texture " + ((org.andengine.opengl.c.b.a) emitter.region.texture).path);
		}
		org.andengine.opengl.c.a.a.a_2 atlas = (org.andengine.opengl.c.a.a.a_2) wallpaper.backgroundSprite.region.texture;
		System.out.println("background sprite at (" + wallpaper.backgroundSprite.x + ", " + wallpaper.backgroundSprite.y
				+ "), atlas sources: " + atlas.sources);
	}

	/**
	 * Reads images and links at the adapter's row index, so the loader's lists must be at least as
	 * long as the adapter count.
	 */
	static void printRows(ListAdapter adapter, com.latestapps.list.TitleLoader loader) {
		if (adapter == null) {
			System.out.println("latest apps: none shown");
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			System.out.println("latest app: " + adapter.getItem(i) + " [image " + loader.images.get(i) + "] -> " + loader.links.get(i));
		}
	}
}
