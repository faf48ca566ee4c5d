/*
 * Robolectric tests that drive RainWallpaperActivity through its service lifecycle and wallpaper
 * engine, then read library objects directly: emitters, their initializers, layer children, sprite
 * positions, scales and engine options. Settings are written as preference strings before the
 * service is created or while it is hidden, so each show or creation picks them up. Accelerometer
 * readings are injected through the shadow sensor manager, and rotations go through
 * onConfigurationChanged. Default qualifiers give a 560 by 1000 portrait camera, while the land
 * qualifier gives 1000 by 560.
 */
package com.brasanor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.b.c.e;
import org.andengine.c.b.a_2;
import org.andengine.c.b.b.h;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class RainWallpaperTest {

	private SharedPreferences prefs;
	private SensorManager sm;
	private RainWallpaperActivity s;
	private WallpaperService.Engine engine;

	/**
	 * Without an accelerometer added here, getDefaultSensor returns null, tilt cannot build
	 * events, and parallax has nothing to register with.
	 */
	@Before
	public void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences(UIApplication.prefsName, Context.MODE_PRIVATE);
		sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/**
	 * Preferences go in before setupService, because creating the service builds the engine and
	 * runs the resource, scene and populate chain, which reads them. The engine is requested only
	 * after creation.
	 */
	private void start(String... keyValues) {
		set(keyValues);
		s = Robolectric.setupService(RainWallpaperActivity.class);
		engine = s.onCreateEngine();
	}

	/**
	 * Arguments alternate key and value. optionParallax is stored as a boolean and every other key
	 * as a string. An odd count throws on the missing value. commit writes synchronously, so the
	 * next read sees the change.
	 */
	private void set(String... keyValues) {
		SharedPreferences.Editor ed = prefs.edit();
		for (int i = 0; i < keyValues.length; i += 2) {
			if (keyValues[i].equals("optionParallax")) ed.putBoolean("optionParallax", Boolean.parseBoolean(keyValues[i + 1]));
			else ed.putString(keyValues[i], keyValues[i + 1]);
		}
		ed.commit();
	}

	/**
	 * The event reaches only currently registered listeners, so nothing moves once the sensor is
	 * disabled. z stays fixed at 9.8.
	 */
	private void tilt(float x, float y) {
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, y, 9.8f}).build());
	}

	/**
	 * Copies the current configuration, changing only its orientation, so resources and qualifiers
	 * stay as the test started them.
	 */
	private void rotate(int orientation) {
		Configuration c = new Configuration(s.getResources().getConfiguration());
		c.orientation = orientation;
		s.onConfigurationChanged(c);
	}

	/**
	 * Keeps only the initializers of type h, in emitter order.
	 */
	private static List<h> velocities(a_2 emitter) {
		List<h> out = new ArrayList<h>();
		for (Object i : emitter.initializers) if (i instanceof h) out.add((h) i);
		return out;
	}

	/**
	 * Checks scale and position as one array with 1e-4 tolerance, so a failure shows all four
	 * values.
	 */
	private static void assertPlace(org.andengine.c.a_2 en, float sx, float sy, float x, float y) {
		assertArrayEquals(new float[] {sx, sy, x, y}, new float[] {en.scaleX, en.scaleY, en.x, en.y}, 1e-4f);
	}

	private void assertMoved(float x0, float y0, float dx, float dy) {
		assertEquals(x0 + dx, s.backgroundSprite.x, 1e-3);
		assertEquals(y0 + dy, s.backgroundSprite.y, 1e-3);
	}

	/**
	 * The nine emitters sit in the rain layer in this order, and emitter i uses gfx/e(i+1).png,
	 * loaded. At start the background atlas holds all ten bg images. The sprite shows the chosen
	 * bg3, is the first parallax entity, and its holder is the scene background.
	 */
	@Test
	public void startOnPortraitLoadsTexturesAndBuildsSceneWithChosenBackground() {
		start("optionBackground", "bg3");
		assertEquals(e.PORTRAIT_SENSOR, s.mEngine.options.orientation);
		assertEquals(560, s.mEngine.options.camera.width, 0);
		assertEquals(1000, s.mEngine.options.camera.height, 0);
		List<a_2> emitters = Arrays.asList(s.rainLarge, s.rainMedium, s.rainSmall, s.dropsLarge, s.dropsMedium,
				s.dropsSmall, s.splashLarge, s.splashMedium, s.splashSmall);
		assertEquals(emitters, s.rainLayer.children);
		for (int i = 0; i < 9; i++) {
			org.andengine.opengl.c.b.a t = (org.andengine.opengl.c.b.a) emitters.get(i).region.texture;
			assertEquals("gfx/e" + (i + 1) + ".png", t.path);
			assertTrue(t.loaded);
		}
		org.andengine.opengl.c.a.a.a_2 atlas = (org.andengine.opengl.c.a.a.a_2) s.backgroundSprite.region.texture;
		for (int i = 1; i <= 10; i++) assertTrue(atlas.sources.contains("gfx/bg" + i + ".jpg"));
		assertTrue(atlas.loaded);
		assertTrue(s.mEngine.scene.children.contains(s.rainLayer));
		assertSame(s.backgroundHolder, s.mEngine.scene.background);
		assertSame(s.backgroundSprite, s.backgroundHolder.parallaxEntities.get(0).entity);
		assertEquals("gfx/bg3.jpg", s.backgroundSprite.region.path);
	}

	/**
	 * Landscape qualifiers swap both the orientation constant and the camera's width and height.
	 */
	@Test
	@Config(qualifiers = "w1000dp-h560dp-land")
	public void startOnLandscapeBuildsLandscapeOptions() {
		start();
		assertEquals(e.LANDSCAPE_SENSOR, s.mEngine.options.orientation);
		assertEquals(1000, s.mEngine.options.camera.width, 0);
		assertEquals(560, s.mEngine.options.camera.height, 0);
	}

	/**
	 * Trace: low rain density gives 300, 200 and 100 particles for large, medium and small, and
	 * high drops gives 18 each. All six emitters are new objects, replacing the old ones in the
	 * layer. Fast speed sets minY and maxY to 500–550, 1000–1100 and 1800–1900. The atlas is
	 * rebuilt with bg4 alone, and with parallax off no sensor is registered.
	 */
	@Test
	public void showingAppliesDensitySpeedBackgroundAndParallax() {
		start("optionRainDensity", "low", "optionDropsDensity", "high", "optionRainSpeed", "fast",
				"optionBackground", "bg4", "optionParallax", "false");
		List<a_2> old = Arrays.asList(s.rainLarge, s.rainMedium, s.rainSmall, s.dropsLarge, s.dropsMedium, s.dropsSmall);
		engine.onVisibilityChanged(true);
		a_2[] rain = {s.rainLarge, s.rainMedium, s.rainSmall};
		a_2[] drops = {s.dropsLarge, s.dropsMedium, s.dropsSmall};
		int[] counts = {300, 200, 100};
		for (int i = 0; i < 3; i++) {
			assertEquals(counts[i], rain[i].maxParticles);
			assertEquals(18, drops[i].maxParticles);
			assertTrue(s.rainLayer.children.contains(rain[i]) && s.rainLayer.children.contains(drops[i]));
		}
		for (a_2 o : old) assertFalse(s.rainLayer.children.contains(o));
		float[][] fast = {{500, 550}, {1000, 1100}, {1800, 1900}};
		List<h> given = new ArrayList<h>();
		for (int i = 0; i < 3; i++) {
			h v = velocities(rain[i]).get(0);
			assertArrayEquals(fast[i], new float[] {v.minY, v.maxY}, 0);
			given.add(v);
		}
		assertEquals(Arrays.asList("gfx/bg4.jpg"),
				((org.andengine.opengl.c.a.a.a_2) s.backgroundSprite.region.texture).sources);
		assertFalse(s.mEngine.accelerationSensorEnabled);

		// Changing settings while hidden and then showing again swaps each rain emitter's single h
		// initializer for a new one on the same emitter objects, with slow minY values of 300, 600
		// and 1400. Turning parallax on registers the sensor.
		engine.onVisibilityChanged(false);
		set("optionRainSpeed", "slow", "optionParallax", "true");
		engine.onVisibilityChanged(true);
		assertTrue(s.mEngine.accelerationSensorEnabled);
		float[] slowMin = {300, 600, 1400};
		for (int i = 0; i < 3; i++) {
			List<h> now = velocities(rain[i]);
			assertFalse(now.contains(given.get(i)));
			assertEquals(1, now.size());
			assertEquals(slowMin[i], now.get(0).minY, 0);
		}
	}

	@Test
	public void showingAtNormalDensityKeepsTheStartRates() {
		start();
		engine.onVisibilityChanged(true);
		assertEquals(200, s.rainSmall.maxParticles);
		assertArrayEquals(new float[] {10, 20}, new float[] {s.rainSmall.minRate, s.rainSmall.maxRate}, 0);
	}

	/**
	 * The large effect scales by 28 × 0.1 = 2.8. After two readings, x moves by 0.8 × 2.8 = 2.24
	 * and y by −0.4 × 2.8 = −1.12. The third reading leaves the sprite exactly where the second
	 * put it.
	 */
	@Test
	public void tiltMovesBackgroundByPreviousPlusCurrentTimesFactor() {
		start("optionParallax", "true", "optionParallaxEffect", "large");
		engine.onVisibilityChanged(true);
		float x0 = s.backgroundSprite.x, y0 = s.backgroundSprite.y;
		tilt(0.5f, 0.2f);
		tilt(0.3f, -0.6f);
		assertMoved(x0, y0, (0.5f + 0.3f) * 28 * 0.1f, (0.2f - 0.6f) * 28 * 0.1f);
		tilt(0.9f, 0.1f);
		assertMoved(x0, y0, (0.5f + 0.3f) * 28 * 0.1f, (0.2f - 0.6f) * 28 * 0.1f);
	}

	/**
	 * The small effect scales by 12 × 0.1 = 1.2. In landscape, x takes the y sum (−0.4 × 1.2 =
	 * −0.48) and y takes the x sum (0.8 × 1.2 = 0.96).
	 */
	@Test
	@Config(qualifiers = "w1000dp-h560dp-land")
	public void tiltOffPortraitSwapsTheAxes() {
		start("optionParallax", "true", "optionParallaxEffect", "small");
		engine.onVisibilityChanged(true);
		float x0 = s.backgroundSprite.x, y0 = s.backgroundSprite.y;
		tilt(0.5f, 0.2f);
		tilt(0.3f, -0.6f);
		assertMoved(x0, y0, (0.2f - 0.6f) * 12 * 0.1f, (0.5f + 0.3f) * 12 * 0.1f);
	}

	/**
	 * Hiding both stops the engine and unregisters the sensor, so later readings move nothing.
	 */
	@Test
	public void hidingPausesEngineAndStopsTilt() {
		start("optionParallax", "true");
		engine.onVisibilityChanged(true);
		assertTrue(s.mEngine.running && s.mEngine.accelerationSensorEnabled);
		engine.onVisibilityChanged(false);
		assertFalse(s.mEngine.running);
		assertFalse(s.mEngine.accelerationSensorEnabled);
		float x0 = s.backgroundSprite.x, y0 = s.backgroundSprite.y;
		tilt(0.5f, 0.5f);
		assertMoved(x0, y0, 0, 0);
	}

	/**
	 * A wallpaper built for portrait is stretched on turning to landscape. The layer and sprite
	 * are scaled 1.79 wide (1000/560 ≈ 1.786, held to two decimals) and 0.56 high. Turning back
	 * builds new options and restores scale 1 at the origin.
	 */
	@Test
	public void rotatingPortraitBuiltWallpaperStretchesThenRebuilds() {
		start();
		rotate(Configuration.ORIENTATION_LANDSCAPE);
		assertPlace(s.rainLayer, 1.79f, 0.56f, 220, -340);
		assertEquals(1.79f, s.backgroundSprite.scaleX, 1e-4);
		assertEquals(0.56f, s.backgroundSprite.scaleY, 1e-4);
		org.andengine.b.c.b before = s.engineOptions;
		rotate(Configuration.ORIENTATION_PORTRAIT);
		assertNotSame(before, s.engineOptions);
		assertEquals(e.PORTRAIT_SENSOR, s.engineOptions.orientation);
		assertPlace(s.rainLayer, 1, 1, 0, 0);
		assertEquals(1, s.backgroundSprite.scaleX, 0);
		assertEquals(1, s.backgroundSprite.scaleY, 0);
	}

	/**
	 * The mirror case: scales 0.56 and 1.79 swap axes, and a return to landscape rebuilds the
	 * options.
	 */
	@Test
	@Config(qualifiers = "w1000dp-h560dp-land")
	public void rotatingLandscapeBuiltWallpaperStretchesThenRebuilds() {
		start();
		rotate(Configuration.ORIENTATION_PORTRAIT);
		assertEquals(0.56f, s.rainLayer.scaleX, 1e-4);
		assertEquals(1.79f, s.rainLayer.scaleY, 1e-4);
		assertEquals(0.56f, s.backgroundSprite.scaleX, 1e-4);
		assertEquals(1.79f, s.backgroundSprite.scaleY, 1e-4);
		org.andengine.b.c.b before = s.engineOptions;
		rotate(Configuration.ORIENTATION_LANDSCAPE);
		assertNotSame(before, s.engineOptions);
		assertEquals(e.LANDSCAPE_SENSOR, s.engineOptions.orientation);
		assertPlace(s.rainLayer, 1, 1, 0, 0);
		assertEquals(1, s.backgroundSprite.scaleX, 0);
	}

	/**
	 * At two decimals, 0.146 goes up to 0.15, while 0.145 and −0.145 become 0.14 and −0.14, moving
	 * toward zero for both signs.
	 */
	@Test
	public void roundToDecimalsRoundsTiesTowardZero() {
		assertEquals(Float.valueOf(0.14f), RainWallpaperActivity.roundToDecimals(2, 0.145f));
		assertEquals(Float.valueOf(0.15f), RainWallpaperActivity.roundToDecimals(2, 0.146f));
		assertEquals(Float.valueOf(-0.14f), RainWallpaperActivity.roundToDecimals(2, -0.145f));
	}
}
