/*
 * Robolectric tests of the WallpaperSettings screen, driving the activity through create and
 * resume and then checking the preferences it offers, the "moreLwps" store link, the latest-apps
 * feed list, and what back and destroy do. The tests and the activity use one SharedPreferences
 * file, so a value committed here before the screen opens is what the screen reads, and a value
 * the screen stores can be read back here. Feed tests poll with FeedServer.await until the
 * asynchronous result shows up.
 */
package com.brasanor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rocklivewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {

	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Same file name as the app uses, so commits here and writes made by the screen meet in one
	 * store.
	 */
	final SharedPreferences prefs = app.getSharedPreferences(UIApplication.prefsName, 0);

	static WallpaperSettings open() {
		// setup() runs create, start, post-create, resume and visible, so preferences and the feed
		// request are in place when this returns.
		return Robolectric.buildActivity(WallpaperSettings.class).setup().get();
	}

	static ListPreference list(WallpaperSettings a, String key) {
		return (ListPreference) a.findPreference(key);
	}

	/**
	 * Checks that there are exactly n entries, in order, labelled "Background 1".."Background n"
	 * with values "bg1".."bgn".
	 */
	static void assertBackgrounds(WallpaperSettings a, int n) {
		ListPreference bg = list(a, "optionBackground");
		assertEquals(n, bg.getEntries().length);
		assertEquals(n, bg.getEntryValues().length);
		for (int i = 0; i < n; i++) {
			assertEquals("Background " + (i + 1), bg.getEntries()[i].toString());
			assertEquals("bg" + (i + 1), bg.getEntryValues()[i].toString());
		}
	}

	@Test
	public void afterFirstRunOffersAllBackgroundsAndStoresRainSettingsForTheWallpaper() {
		// MainActivity runs first so its first-run work is done before the screen opens; after it,
		// all 10 backgrounds are offered.
		Robolectric.buildActivity(MainActivity.class).setup();
		WallpaperSettings a = open();
		assertBackgrounds(a, 10);
		String[] keys = {"optionRainSpeed", "optionRainDensity", "optionDropsSpeed", "optionDropsDensity", "optionParallaxEffect"};
		int[] firsts = {R.string.firstRainSpeed, R.string.firstRainDensity, R.string.firstDropsSpeed, R.string.firstDropsDensity, R.string.firstParallaxEffect};
		for (int i = 0; i < keys.length; i++) {
			assertEquals(keys[i], app.getString(firsts[i]), list(a, keys[i]).getValue());
		}
		CheckBoxPreference parallax = (CheckBoxPreference) a.findPreference("optionParallax");
		assertFalse(parallax.isChecked());
		assertEquals(app.getString(R.string.optionParallax), parallax.getTitle());
		// Setting a value through the ListPreference must persist it to the shared file the
		// wallpaper reads.
		list(a, "optionRainSpeed").setValue("fast");
		assertEquals("fast", prefs.getString("optionRainSpeed", null));
	}

	@Test
	public void backgroundListIsCutToTheStoredCountOrTotalMinusFive() {
		// With no "Brojac" stored the list holds 5 entries (10 minus 5); storing 7 makes the next
		// opened screen offer exactly 7.
		assertBackgrounds(open(), 5);
		prefs.edit().putInt("Brojac", 7).commit();
		assertBackgrounds(open(), 7);
	}

	static Intent clickMoreLwps(WallpaperSettings a) {
		Preference more = a.findPreference("moreLwps");
		// The listener is called directly and must report the click handled; the returned intent
		// is null when no activity was started.
		assertTrue(more.getOnPreferenceClickListener().onPreferenceClick(more));
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void moreLwpsOpensTheStoreSearch() {
		Intent i = clickMoreLwps(open());
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://search?q=pub:Brasanor", i.getDataString());
	}

	@Test
	public void moreLwpsFallsBackToErrorToastThenToWebSearch() {
		// With checkActivities on, starting an intent that nothing resolves fails instead of being
		// recorded, so the first click starts nothing and shows the gp_error toast.
		shadowOf(app).checkActivities(true);
		WallpaperSettings a = open();
		assertNull(clickMoreLwps(a));
		assertEquals(app.getString(R.string.gp_error), ShadowToast.getTextOfLatestToast());

		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Brasanor"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "Browser";
		// Only the web search intent now resolves, so the same click ends up opening it.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
		Intent opened = clickMoreLwps(a);
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(web.getData(), opened.getData());
	}

	@Test
	public void showsTheFeedAndATapOpensTheRowsLink() throws Exception {
		try (FeedServer server = FeedServer.stock()) {
			WallpaperSettings a = open();
			FeedServer.await(() -> a.appList.getAdapter() != null);
			ListAdapter rows = a.appList.getAdapter();
			String[] titles = {"Storm Clouds", "Forest Rain", "Autumn Drops"};
			assertEquals(3, rows.getCount());
			for (int i = 0; i < 3; i++) {
				View row = rows.getView(i, null, a.appList);
				assertEquals(titles[i], ((TextView) row.findViewById(R.id.latestAppTitle)).getText().toString());
				// The image loader keys a view by the URI plus a size suffix, so only the start is
				// compared.
				String image = ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(R.id.latestAppImage));
				assertTrue(image, image.startsWith("http://localhost:8642/app" + (i + 1) + ".png"));
			}
			// Position 1 is the second row, "Forest Rain", whose market link must be started.
			a.appList.performItemClick(null, 1, 1);
			assertEquals("market://details?id=com.example.forestrain", shadowOf(a).getNextStartedActivity().getDataString());
		}
	}

	@Test
	public void unreachableFeedLeavesTheListEmptyAndLogsTheError() throws Exception {
		// No FeedServer is running, so the request fails; the test waits for the first LWP_LOG
		// entry.
		WallpaperSettings a = open();
		FeedServer.await(() -> !ShadowLog.getLogsForTag("LWP_LOG").isEmpty());
		ShadowLog.LogItem logged = ShadowLog.getLogsForTag("LWP_LOG").get(0);
		assertEquals(Log.ERROR, logged.type);
		assertFalse(logged.msg.isEmpty());
		// A failed load never sets an adapter.
		assertNull(a.appList.getAdapter());
	}

	@Test
	public void backReadsSelectionAndLeavesDestroyUnregisters() throws Exception {
		ActivityController<WallpaperSettings> c = Robolectric.buildActivity(WallpaperSettings.class).setup();
		WallpaperSettings a = c.get();
		assertFalse(a.selected);
		// The preference is committed after the screen opened, so this only passes if
		// onBackPressed reads it at that moment.
		prefs.edit().putBoolean("Selektovano", true).commit();
		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertTrue(a.selected);

		// mListeners is the prefs object's private map of registered change listeners; the
		// activity must be in it while alive and gone after destroy.
		Field listeners = prefs.getClass().getDeclaredField("mListeners");
		listeners.setAccessible(true);
		assertTrue(((Map<?, ?>) listeners.get(prefs)).containsKey(a));
		c.pause().stop().destroy();
		assertFalse(((Map<?, ?>) listeners.get(prefs)).containsKey(a));
	}
}
