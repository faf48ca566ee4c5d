/*
 * Robolectric tests for the main screen and its application. Each launch builds a fresh
 * MainActivity that shares one preferences file with the others, and tests read outcomes from
 * those preferences, the queue of started intents, toasts, dialogs and logs. Work run off the main
 * thread posts its result back to the paused main looper, so tests run that looper, directly or
 * through FeedServer.await, before checking. Network cases either serve a feed with FeedServer or
 * let the load fail because no server is listening.
 */
package com.brasanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rocklivewallpaper.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	Application app;
	SharedPreferences prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences(UIApplication.prefsName, 0);
	}

	/**
	 * ImageLoader is a process-wide singleton, so destroying it keeps any test from inheriting a
	 * loader set up by the one before.
	 */
	@After
	public void tearDown() {
		ImageLoader.getInstance().destroy();
	}

	/**
	 * setup() takes the activity through create, start, resume and visible, so its views exist and
	 * its background checks have begun. Every call builds a new activity over the same
	 * preferences.
	 */
	MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Sends a full tap as raw down and up events at (0, 0), going through the view's touch
	 * handling rather than performClick.
	 */
	static void touch(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** Lets only intents for this address resolve, as if only a browser were installed. */
	void onlyWebHandles(String address) {
		// With checkActivities on, an intent that no registered activity resolves fails to start.
		// Registering a browser for only this ACTION_VIEW address makes store-app intents fail
		// while this exact web address still opens.
		shadowOf(app).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(address)), browser);
	}

	/**
	 * Takes the next intent off the started queue, so consecutive calls see successive intents.
	 * When nothing was started, getData is called on null and the test fails.
	 */
	static Uri startedUri(MainActivity activity) {
		return shadowOf(activity).getNextStartedActivity().getData();
	}

	@Test
	public void appStartComputesScreenSizeAndSetsUpImageLoader() {
		// Destroying the loader first means isInited can pass only if onCreate sets it up again.
		ImageLoader.getInstance().destroy();
		((UIApplication) app).onCreate();
		assertTrue(UIApplication.screenSizeInches > 0);
		assertNotNull(UIApplication.displayMetrics);
		assertTrue(ImageLoader.getInstance().isInited());
	}

	/**
	 * Trace: the first launch stores Brojac 10 (the totalNumOfBgds count), versionCode 7 and
	 * PrviPut false. With an edited Brojac of 6 and the same version, nothing is rerun. Dropping
	 * versionCode to 5 with Brojac 9 reruns setup, bringing Brojac back to 10 and versionCode to
	 * 7.
	 */
	@Test
	public void firstLaunchRunsSetupOnceAndAnUpgradeReruns() {
		launch();
		assertEquals(10, prefs.getInt("Brojac", 0));
		assertEquals(7, prefs.getInt("versionCode", 0));
		assertFalse(prefs.getBoolean("PrviPut", true));
		prefs.edit().putInt("Brojac", 6).commit();
		launch();
		assertEquals(6, prefs.getInt("Brojac", 0));
		prefs.edit().putInt("versionCode", 5).putInt("Brojac", 9).commit();
		launch();
		assertEquals(10, prefs.getInt("Brojac", 0));
		assertEquals(7, prefs.getInt("versionCode", 0));
		// An older install that already has every background is left as it is.
		prefs.edit().putInt("versionCode", 5).commit();
		launch();
		assertEquals(5, prefs.getInt("versionCode", 0));
	}

	/**
	 * The title and buttons each get one of the two default typefaces. The screen is locked to
	 * portrait, and of the two wallpaper services only WallpaperActivity has its component state
	 * changed, to disabled.
	 */
	@Test
	public void screenShowsTitleAndButtonsInCustomFontsAndDisablesTheOtherService() {
		MainActivity activity = launch();
		assertEquals(app.getString(R.string.app_name), activity.titleView.getText().toString());
		assertEquals("Share", activity.shareButton.getText().toString());
		assertEquals("Set wallpaper", activity.setWallpaperButton.getText().toString());
		assertNotNull(activity.restTypeface);
		assertSame(activity.restTypeface, activity.rateButton.getTypeface());
		assertSame(activity.titleTypeface, activity.titleView.getTypeface());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		PackageManager packageManager = app.getPackageManager();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packageManager.getComponentEnabledSetting(new ComponentName(app, WallpaperActivity.class)));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, packageManager.getComponentEnabledSetting(new ComponentName(app, RainWallpaperActivity.class)));
	}

	/**
	 * Under the ja locale qualifier, both title and buttons switch to the alt pair. The title's
	 * alt font must be an actual typeface, not the Typeface.DEFAULT fallback.
	 */
	@Test
	@Config(qualifiers = "ja")
	public void strangeLanguageGetsTheAltFonts() {
		MainActivity activity = launch();
		assertNotNull(activity.altRestTypeface);
		assertSame(activity.altRestTypeface, activity.moreAppsButton.getTypeface());
		assertSame(activity.altTitleTypeface, activity.titleView.getTypeface());
		assertTrue(activity.altTitleTypeface != Typeface.DEFAULT);
	}

	/**
	 * The first tap opens the live-wallpaper preview for RainWallpaperActivity. An immediate
	 * second tap starts nothing. After the looper clock moves 1100 ms, past the one-second block,
	 * a tap starts the preview again.
	 */
	@Test
	public void setWallpaperOpensThePreviewOfTheRainServiceAndIgnoresTouchesForASecond() {
		MainActivity activity = launch();
		touch(activity.setWallpaperButton);
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		assertEquals(new ComponentName(app, RainWallpaperActivity.class), preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		touch(activity.setWallpaperButton);
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		touch(activity.setWallpaperButton);
		assertNotNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * With checkActivities on and nothing registered, every button's intent fails and each shows
	 * its own toast. The failed rating leaves rateCounter at 1, not the 100 a successful rating
	 * stores.
	 */
	@Test
	public void buttonsWithNothingToOpenShowTheirErrors() {
		MainActivity activity = launch();
		shadowOf(app).checkActivities(true);
		touch(activity.setWallpaperButton);
		assertEquals(app.getString(R.string.loading_lwp_error), ShadowToast.getTextOfLatestToast());
		touch(activity.shareButton);
		assertEquals(app.getString(R.string.share_error), ShadowToast.getTextOfLatestToast());
		touch(activity.rateButton);
		assertEquals(app.getString(R.string.rating_error), ShadowToast.getTextOfLatestToast());
		assertEquals(1, prefs.getInt("rateCounter", 0));
		touch(activity.moreAppsButton);
		assertEquals(app.getString(R.string.gp_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersTheStoreLinkAsPlainText() {
		MainActivity activity = launch();
		touch(activity.shareButton);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals("https://play.google.com/store/apps/details?id=com.rocklivewallpaper", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Opening the store page stores rateCounter 100. Accepting the prompt stores that same value.
	 */
	@Test
	public void rateOpensTheStorePageAndStopsThePrompt() {
		MainActivity activity = launch();
		touch(activity.rateButton);
		assertEquals("market://details?id=com.rocklivewallpaper", startedUri(activity).toString());
		assertEquals(100, prefs.getInt("rateCounter", 0));
	}

	/**
	 * The market intent cannot resolve here, so each button falls back to the http address. Rate
	 * still stores rateCounter 100, and more apps searches by publisher channel name.
	 */
	@Test
	public void rateAndMoreAppsFallBackToTheWebWithoutAStoreApp() {
		MainActivity activity = launch();
		onlyWebHandles("http://play.google.com/store/apps/details?id=com.rocklivewallpaper");
		touch(activity.rateButton);
		assertEquals("http://play.google.com/store/apps/details?id=com.rocklivewallpaper", startedUri(activity).toString());
		assertEquals(100, prefs.getInt("rateCounter", 0));
		String channel = app.getString(R.string.moreLWPsChannelName);
		onlyWebHandles("http://play.google.com/store/search?q=pub:" + channel);
		touch(activity.moreAppsButton);
		assertEquals("http://play.google.com/store/search?q=pub:" + channel, startedUri(activity).toString());
	}

	@Test
	public void moreAppsSearchesTheStoreForThePublisher() {
		MainActivity activity = launch();
		touch(activity.moreAppsButton);
		assertEquals("market://search?q=pub:" + app.getString(R.string.moreLWPsChannelName), startedUri(activity).toString());
	}

	/**
	 * Robolectric's default active network counts as connected, so each launch's status check adds
	 * one to rateCounter. At 1 no dialog appears. The second launch reaches 2 and shows the
	 * prompt, and its positive button opens the store from that second activity and sets the
	 * counter to 100.
	 */
	@Test
	public void ratingPromptComesOnTheSecondPositiveCheckAndOkOpensTheStore() throws Exception {
		launch();
		FeedServer.await(() -> prefs.getInt("rateCounter", 0) == 1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		MainActivity second = launch();
		FeedServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(2, prefs.getInt("rateCounter", 0));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.rocklivewallpaper", startedUri(second).toString());
		assertEquals(100, prefs.getInt("rateCounter", 0));
	}

	/**
	 * Starting from 3, the check reaches 4 and shows the prompt, and the neutral button only
	 * dismisses it. With no active network, the check reports false and the counter stays at 1.
	 * There is no condition to wait on, so a sleep gives the task time to post before the looper
	 * runs.
	 */
	@Test
	public void ratingPromptCancelClosesAndNoNetworkCountsNothing() throws Exception {
		prefs.edit().putInt("rateCounter", 3).commit();
		launch();
		FeedServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(4, prefs.getInt("rateCounter", 0));
		prefs.edit().putInt("rateCounter", 1).commit();
		shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
		launch();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, prefs.getInt("rateCounter", 0));
	}

	/**
	 * The stock feed yields three rows. A successful load makes the list holder visible and also
	 * starts IntertitialActivity, which is the first intent on the queue. Passing a null row
	 * forces getView to inflate a fresh row, whose image arrives through ImageLoader from the
	 * local server.
	 */
	@Test
	public void latestAppsListShowsTheFeedAndATapOpensItsLink() throws Exception {
		try (FeedServer server = FeedServer.stock()) {
			MainActivity activity = launch();
			FeedServer.await(() -> activity.titleAdapter != null);
			assertEquals(View.VISIBLE, activity.latestAppHolder.getVisibility());
			assertEquals(IntertitialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			assertEquals(3, activity.latestAppList.getAdapter().getCount());
			View row = activity.latestAppList.getAdapter().getView(1, null, activity.latestAppList);
			assertEquals("Forest Rain", ((TextView) row.findViewById(R.id.latestAppTitle)).getText().toString());
			ImageView image = row.findViewById(R.id.latestAppImage);
			FeedServer.await(() -> image.getDrawable() != null);
			assertNotNull(image.getDrawable());
			// Tapping position 1 starts that entry's link, not a store page built from its title.
			activity.latestAppList.performItemClick(row, 1, 1);
			assertEquals("market://details?id=com.example.forestrain", startedUri(activity).toString());
		}
	}

	/**
	 * With no server at the feed address, the load throws. The failure is logged under LWP_LOG,
	 * the holder stays GONE, and no interstitial is started.
	 */
	@Test
	public void failedFeedLoadIsLoggedAndTheListStaysHidden() throws Exception {
		MainActivity activity = launch();
		FeedServer.await(() -> !ShadowLog.getLogsForTag("LWP_LOG").isEmpty());
		assertFalse(ShadowLog.getLogsForTag("LWP_LOG").isEmpty());
		assertEquals(View.GONE, activity.latestAppHolder.getVisibility());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backLeavesTheScreen() {
		MainActivity activity = launch();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	/**
	 * The banner goes into the rlAdViewHolder view and the activity is registered with AdManager.
	 * Pausing then stopping the main screen and running posted work must finish the separately
	 * built interstitial.
	 */
	@Test
	public void adBannerGoesInItsHolderAndStopFinishesTheInterstitial() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		assertSame(main.get().findViewById(R.id.rlAdViewHolder), AdManager.get(main.get()).bannerHolder);
		assertTrue(AdManager.get(main.get()).listeners.contains(main.get()));
		IntertitialActivity interstitial = Robolectric.buildActivity(IntertitialActivity.class).setup().get();
		main.pause().stop();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(interstitial.isFinishing());
	}
}
