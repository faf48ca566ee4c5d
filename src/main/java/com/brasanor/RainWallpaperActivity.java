/*
 * Renders a rain wallpaper scene in which nine emitters for rain streaks, drops and splashes sit
 * in one layer above a background picture that shifts with device tilt. a() sets a 1000 by 560 or
 * 560 by 1000 scene from the screen aspect. The resource method then loads the drop textures and
 * background atlas, the scene method builds the emitters, background and parallax holder, and the
 * populate method stacks the emitters into rainLayer; each step reads fields the one before it
 * fills, so they must run in that order. b() re-reads the saved options and rebuilds or re-equips
 * the emitters, and the two density methods share appliedRainDensity and appliedDropsDensity to
 * skip rebuilds when nothing changed. b(event) turns accelerometer readings into parallax offsets,
 * and onConfigurationChanged rescales the layer and background when the device turns.
 */
package com.brasanor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.rocklivewallpaper.R;

import java.io.IOException;
import java.math.BigDecimal;

import org.andengine.c.b.b.g;
import org.andengine.c.b.b.h;

public class RainWallpaperActivity extends BaseWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener, TouchEventListener, org.andengine.e.a.a.c {
	
	public static boolean running = false;
	/**
	 * Rounds d to the given number of decimal places with HALF_DOWN. It goes through
	 * Float.toString, so the short decimal printed for the float is rounded rather than its full
	 * binary expansion. Examples: 0.125f gives 0.12, 0.126f gives 0.13, and -0.155f gives -0.15. d
	 * must not be null, because Float.toString unboxes it.
	 */
	public static Float roundToDecimals(int decimal, Float d) {
		BigDecimal bd = new BigDecimal(Float.toString(d));
		bd = bd.setScale(decimal, BigDecimal.ROUND_HALF_DOWN);
		return bd.floatValue();
	}
	
	/* The global variables */
	org.andengine.c.b.a_2 rainLarge; 
	org.andengine.c.b.a_2 rainMedium; 
    org.andengine.c.b.a_2 rainSmall; 
	/**
	 * The three drop emitters are the ones applyDropsDensity removes and replaces. The three
	 * splash emitters below are built once in the scene method and are never rebuilt or given
	 * speed objects.
	 */
	org.andengine.c.b.a_2 dropsLarge; 
    org.andengine.c.b.a_2 dropsMedium; 
    org.andengine.c.b.a_2 dropsSmall;
    org.andengine.c.b.a_2 splashLarge; 
	org.andengine.c.b.a_2 splashMedium; 
    org.andengine.c.b.a_2 splashSmall;
    /**
     * Holds all nine emitters. The density methods swap emitters in and out of it through c() and
     * b(), so it must exist before b() runs.
     */
    org.andengine.c.a_2 rainLayer;
    org.andengine.b.c.b engineOptions;
    ParallaxBackground2d backgroundHolder;
    /**
     * Stays null when backgroundName matches none of bg1 to bg10. onConfigurationChanged treats a
     * null here as a reason to call onCreate().
     */
    org.andengine.c.e.a_2 backgroundSprite; 
    /**
     * Multiplier from tilt to parallax offset. b() sets it to 10, 20 or 30, but b(event)
     * overwrites it with 12, 20 or 28 on every reading.
     */
    int parallaxFactor;
    DisplayMetrics displayMetrics;
    private h dropsVelocitySmall;
	private org.andengine.opengl.c.a_2 dropTexture1, dropTexture2, dropTexture3, dropTexture4, dropTexture5, dropTexture6, dropTexture7, dropTexture8, dropTexture9;
	/**
	 * Set by a(): 1000 by 560 when the screen is wider than tall, 560 by 1000 otherwise.
	 */
	private int sceneWidth;
	private int sceneHeight;
	String orientationName;
	String backgroundName;
	String rainSpeedOption;
	/**
	 * Set by applyRainSpeed to whatever option it was given, even an unrecognised one.
	 */
	String appliedRainSpeed = "";
	String rainDensityOption;
	/**
	 * Starts empty, so on the first density pass any non-empty option differs from it and forces a
	 * rebuild. Comparisons against it ignore case.
	 */
	String appliedRainDensity = "";
	String pendingOption = "";
	String dropsSpeedOption;
	String dropsDensityOption;
	/**
	 * Written only by applyDropsDensity, yet read by both density guards.
	 */
	String appliedDropsDensity = "";
	String parallaxOption;
	int screenWidth;
	int screenHeight;
	/**
	 * Latest accelerometer reading, rounded to two decimals; the two axes are swapped outside
	 * portrait.
	 */
	float tiltX;
	float tiltY;
	float sensorOffsetX = 0;
	/**
	 * Last reading that passed the dead zone in b(event); it is added to the next accepted
	 * reading.
	 */
	float previousTiltX = 0;
	float previousTiltY = 0;
	float smoothedX=0;
	float smoothedY=0;
	float[] sensorHistoryX = new float[10];
	float[] sensorHistoryY = new float[10];
	/**
	 * Null until b() runs. b() loads it from the optionParallax preference with a default of
	 * false.
	 */
	Boolean parallaxEnabled;
	
	//inicia el cuadro
	private org.andengine.opengl.c.c.b dropRegion1, dropRegion2, dropRegion3, dropRegion4, dropRegion5, dropRegion6, dropRegion7, dropRegion8, dropRegion9;
	/**
	 * All eleven regions are placed at 0,0 in the single backgroundAtlas. Region0 and region1 both
	 * load bg1, and the scene method picks only region1 to region10.
	 */
	private org.andengine.opengl.c.c.b backgroundRegion0, backgroundRegion1, backgroundRegion2, backgroundRegion3, backgroundRegion4, backgroundRegion5, backgroundRegion6, backgroundRegion7, backgroundRegion8, backgroundRegion9, backgroundRegion10;
	/**
	 * A single 1100 by 1100 atlas shared by every background region.
	 */
	private org.andengine.opengl.c.a.a.a_2 backgroundAtlas;
    private org.andengine.b.a.a_2 camera;
    private org.andengine.c.c.e mainScene;
    
    /**
     * Current spawn rates and counts for each emitter. The density methods overwrite these and
     * then build new emitters from them; these initial values equal the normal density settings.
     */
    private float rainLargeMinRate = 45.0f;
	private float rainLargeMaxRate = 50.0f;
	private float rainMediumMinRate = 20.0f;
	private float rainMediumMaxRate = 30.0f;
	private float rainSmallMinRate = 10.0f;
	private float rainSmallMaxRate = 20.0f;
	private float dropsLargeMinRate = 2.0f;
	private float dropsLargeMaxRate = 4.0f;
	private float dropsMediumMinRate = 2.0f;
	private float dropsMediumMaxRate = 3.0f;
	private float dropsSmallMinRate = 1.0f;
	private float dropsSmallMaxRate = 3.0f;
	private int rainLargeCount = 600;
	private int rainMediumCount = 400;
	private int rainSmallCount = 200;
	private int dropsLargeCount = 12;
	private int dropsMediumCount = 12;
	private int dropsSmallCount = 12;
    boolean initialized = false;
    private SharedPreferences preferences;
	/**
	 * Each holds the object the speed methods last attached to its emitter, so it can be detached
	 * before the next one is attached. Each is null before the first such call.
	 */
	private h rainVelocityLarge;
	private h rainVelocityMedium;
	private h rainVelocitySmall;
	private h dropsVelocityLarge;
	private h dropsVelocityMedium; 
	
	/**
	 * One preset instance per speed and size. Because the same instance is reused, switching back
	 * to a speed reattaches the very object used before rather than a new one.
	 */
	private h rainSlowLarge = new h(0, 0, 300, 350);
    private h rainNormalLarge = new h(0, 0, 400, 450);
	private h rainFastLarge = new h(0, 0, 500, 550);
	
	private h rainSlowMedium = new h(0, 0, 600, 700);
	private h rainNormalMedium = new h(0, 0, 800, 900);
	private h rainFastMedium = new h(0, 0, 1000, 1100);
	
	private h rainSlowSmall = new h(0, 0, 1400, 1500);
	private h rainNormalSmall = new h(0, 0, 1600, 1700);
	private h rainFastSmall = new h(0, 0, 1800, 1900);
	
	private h dropsSlowLarge = new h(0, 0, 15, 30);
    private h dropsNormalLarge = new h(0, 0, 40, 80);
	private h dropsFastLarge = new h(0, 0, 90, 120);
	
	private h dropsSlowMedium = new h(0, 0, 45, 60);
	private h dropsNormalMedium = new h(0, 0, 90, 120);
	private h dropsFastMedium = new h(0, 0, 140, 170);
	
	private h dropsSlowSmall = new h(0, 0, 5, 8);
	private h dropsNormalSmall = new h(0, 0, 10, 35);
	private h dropsFastSmall = new h(0, 0, 40, 80);
	
	/**
	 * rainSpawnTop is passed to all three rain emitters, and dropSpawnArea to the three drop and
	 * three splash emitters. Each is a single shared object, not a copy per emitter.
	 */
	org.andengine.c.b.a.d rainSpawnTop = new org.andengine.c.b.a.d(500, -350, 1000, -320);
	org.andengine.c.b.a.d rainSpawnBottom = new org.andengine.c.b.a.d(500, -50, 1000, -20);
	org.andengine.c.b.a.d dropSpawnArea = new org.andengine.c.b.a.d(500, 500, 1000, 1000);

    int parallaxMin = -15;
    int parallaxMax = 15;
    int stepCount = 2;
    int stepLimit = 4;
    float lastX = 0;
    float lastY = 0;
    org.andengine.c.b.a.d dropSpawnAreaAlt = new org.andengine.c.b.a.d(500, 500, 1000, 1000);
    
    /**
     * Written by a(): 0 when width is not greater than height, 1 otherwise. onConfigurationChanged
     * reads it to know which layout the scene was built for. Being static, it is shared by every
     * instance of the class.
     */
    private static int orientationMode;
    
    public String getOrientationName(Context context)
    {
        // Maps the display's rotation index to a label and also stores it in orientationName: 0 is
        // portrait, 1 landscape, 2 reverse portrait, and any other value, 3 included, reverse
        // landscape. The label depends only on that index, not on the screen's actual proportions.
        int orientation = ((WindowManager) context.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getOrientation();        
        switch ( orientation ) {
        case 0: 
        	orientationName = "portrait";
            return "portrait";
        case 1: 
        	orientationName = "landscape";
        	return "landscape";
        case 2: 
        	orientationName = "reverse portrait";
        	return "reverse portrait";
        default: 
        	orientationName = "reverse landscape";
        	return "reverse landscape";
        }
    }
    
	/**
	 * Builds the engine from the options a() produced, after passing true to a() on the options'
	 * e() part.
	 */
	@Override
	public org.andengine.b.a_2 a(org.andengine.b.c.b pEngineOptions) {
		pEngineOptions.e().a(true);
		return new org.andengine.b.a_2(pEngineOptions);
	}

	/**
	 * Chooses the scene from the physical screen. Wider than tall gives a 1000 by 560 scene with
	 * landscape sensor orientation; anything else, a square screen included, gives 560 by 1000
	 * with portrait. The camera offset of 220 is (1000 - 560) / 2, which centres the 560 side
	 * inside a 1000 square: landscape starts the camera at y 220 and portrait at x 220. The method
	 * also records orientationMode and refreshes screenWidth and screenHeight.
	 */
	@Override
	public org.andengine.b.c.b a() {
		displayMetrics = new DisplayMetrics();
        ((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        if (screenWidth > screenHeight) {
            this.sceneWidth = 1000;
            this.sceneHeight = 560;
            orientationMode = 1; // 1 = rotated to horizontal
            this.camera = new org.andengine.b.a.a_2(0, 220, this.sceneWidth, this.sceneHeight);
            this.engineOptions = new org.andengine.b.c.b(true, org.andengine.b.c.e.LANDSCAPE_SENSOR, new org.andengine.b.c.a.d(this.sceneWidth, this.sceneHeight), this.camera);
            return engineOptions;
        } else {
        	this.sceneWidth = 560;
            this.sceneHeight = 1000;
            orientationMode = 0; // 0 = normal
            this.camera = new org.andengine.b.a.a_2(220, 0, this.sceneWidth, this.sceneHeight);
            this.engineOptions = new org.andengine.b.c.b(true, org.andengine.b.c.e.PORTRAIT_SENSOR, new org.andengine.b.c.a.d(this.sceneWidth, this.sceneHeight), this.camera);
            return engineOptions;
        }
	}

	/**
	 * Empty, so touches have no effect on the scene.
	 */
	@Override
	public void onTouchEvent(MotionEvent pSceneTouchEvent) {}

	/**
	 * Stacks the nine emitters into a fresh rainLayer in a fixed order: large to small rain, then
	 * drops, then splashes. It then attaches the layer to mainScene. Both the emitters and
	 * mainScene come from the scene method, so that must have run first; the callback fires only
	 * after the layer is attached.
	 */
	@Override
	public void a(org.andengine.c.c.e pScene, org.andengine.f.a.c pPopulateSceneCallback) {
		
		rainLayer = new org.andengine.c.a_2();
		rainLayer.b(rainLarge);
		rainLayer.b(rainMedium);
		rainLayer.b(rainSmall);
		rainLayer.b(dropsLarge);
		rainLayer.b(dropsMedium);
		rainLayer.b(dropsSmall);
		rainLayer.b(splashLarge);
		rainLayer.b(splashMedium);
		rainLayer.b(splashSmall);
		mainScene.b(rainLayer);
		pPopulateSceneCallback.a();
	}

	@Override
	public void a(org.andengine.e.a.a.a pAccelerationData) {}

	@Override
	public void a(org.andengine.f.a.a_2 pOnCreateResourcesCallback) {
		// Loads the nine drop images first, turns each into a region, and then loads the eleven
		// background images into one atlas.
		try {
			//inicia el cuadro cargar imagenes
			 this.dropTexture1 = new org.andengine.opengl.c.b.a(this.getTextureManager(), this.getAssets(), "gfx/e1.png", org.andengine.opengl.c.f.f);
		 // If an image fails to load, the exception is only printed. The texture fields after the
		 // failing one stay unassigned, yet the region step below still runs on them.
		 this.dropTexture2 = new org.andengine.opengl.c.b.a(this.getTextureManager(), this.getAssets(), "gfx/e2.png", org.andengine.opengl.c.f.f);
		 this.dropTexture3 = new org.andengine.opengl.c.b.a(this.getTextureManager(), this.getAssets(), "gfx/e3.png", org.andengine.opengl.c.f.f);
		 this.dropTexture4 = new org.andengine.opengl.c.b.a(this.getTextureManager(), this.getAssets(), "gfx/e4.png", org.andengine.opengl.c.f.f);
		 this.dropTexture5= new org.andengine.opengl.c.b.a(this.getTextureManager(), this.getAssets(), "gfx/e5.png", org.andengine.opengl.c.f.f);
		 this.dropTexture6 = new org.andengine.opengl.c.b.a(this.getTextureManager(), this.getAssets(), "gfx/e6.png", org.andengine.opengl.c.f.f);
		 this.dropTexture7 = new org.andengine.opengl.c.b.a(this.getTextureManager(), this.getAssets(), "gfx/e7.png", org.andengine.opengl.c.f.f);
		 this.dropTexture8 = new org.andengine.opengl.c.b.a(this.getTextureManager(), this.getAssets(), "gfx/e8.png", org.andengine.opengl.c.f.f);
		 this.dropTexture9 = new org.andengine.opengl.c.b.a(this.getTextureManager(), this.getAssets(), "gfx/e9.png", org.andengine.opengl.c.f.f);
		} catch (final IOException e) {
			e.printStackTrace();
		}
		//inicia el cuadro 2 extraer...
		 this.dropRegion1 = org.andengine.opengl.c.c.d.a(this.dropTexture1);
		 this.dropRegion2 = org.andengine.opengl.c.c.d.a(this.dropTexture2);
		 this.dropRegion3 = org.andengine.opengl.c.c.d.a(this.dropTexture3);
		 this.dropRegion4 = org.andengine.opengl.c.c.d.a(this.dropTexture4);
		 this.dropRegion5 = org.andengine.opengl.c.c.d.a(this.dropTexture5);
		 this.dropRegion6 = org.andengine.opengl.c.c.d.a(this.dropTexture6);
		 this.dropRegion7 = org.andengine.opengl.c.c.d.a(this.dropTexture7);
		 this.dropRegion8 = org.andengine.opengl.c.c.d.a(this.dropTexture8);
		 this.dropRegion9 = org.andengine.opengl.c.c.d.a(this.dropTexture9);
		 this.dropTexture1.f();
		 this.dropTexture2.f();
		 this.dropTexture3.f();
		 this.dropTexture4.f();
		 this.dropTexture5.f();
		 this.dropTexture6.f();
		 this.dropTexture7.f();
		 this.dropTexture8.f();
		 this.dropTexture9.f();
		//inicia el cuadro todas las imagenes de fondo a cargar
		 this.backgroundAtlas = new org.andengine.opengl.c.a.a.a_2(this.getTextureManager(), 1100, 1100, org.andengine.opengl.c.f.b);
		 this.backgroundRegion0 = org.andengine.opengl.c.a.a.b.a(this.backgroundAtlas, this, "gfx/bg1.jpg", 0, 0);
		 this.backgroundRegion1 = org.andengine.opengl.c.a.a.b.a(this.backgroundAtlas, this, "gfx/bg1.jpg", 0, 0);
		 this.backgroundRegion2 = org.andengine.opengl.c.a.a.b.a(this.backgroundAtlas, this, "gfx/bg2.jpg", 0, 0);
		 this.backgroundRegion3 = org.andengine.opengl.c.a.a.b.a(this.backgroundAtlas, this, "gfx/bg3.jpg", 0, 0);
		 this.backgroundRegion4 = org.andengine.opengl.c.a.a.b.a(this.backgroundAtlas, this, "gfx/bg4.jpg", 0, 0);
		 this.backgroundRegion5 = org.andengine.opengl.c.a.a.b.a(this.backgroundAtlas, this, "gfx/bg5.jpg", 0, 0);
		 this.backgroundRegion6 = org.andengine.opengl.c.a.a.b.a(this.backgroundAtlas, this, "gfx/bg6.jpg", 0, 0);
		 this.backgroundRegion7 = org.andengine.opengl.c.a.a.b.a(this.backgroundAtlas, this, "gfx/bg7.jpg", 0, 0);
		 this.backgroundRegion8 = org.andengine.opengl.c.a.a.b.a(this.backgroundAtlas, this, "gfx/bg8.jpg", 0, 0);
		 this.backgroundRegion9 = org.andengine.opengl.c.a.a.b.a(this.backgroundAtlas, this, "gfx/bg9.jpg", 0, 0);
		 this.backgroundRegion10 = org.andengine.opengl.c.a.a.b.a(this.backgroundAtlas, this, "gfx/bg10.jpg", 0, 0);
		 
		 this.backgroundAtlas.f();
		//finaliza el cuadro cargar imagenes
		this.enableAccelerationSensor(this);
		
		// The acceleration sensor has been enabled just above whatever the parallax option says;
		// b() enables it again only when optionParallax is true.
		pOnCreateResourcesCallback.a();
	}

	@Override
	public void a(org.andengine.f.a.b pOnCreateSceneCallback) {

		// Builds mainScene, the nine emitters, the background holder and sprite, and reads the
		// saved options. The emitters use the drop regions, so the resource method must have run
		// first.
		mEngine.a(new org.andengine.c.f.c());

		this.mainScene = new org.andengine.c.c.e();
		
		//lluvia y gotas version grandes
		
		rainLarge = new org.andengine.c.b.a_2(rainSpawnTop, rainLargeMinRate, rainLargeMaxRate, rainLargeCount, this.dropRegion1, this.getVertexBufferObjectManager());
		// Each rain emitter gets the additive blend pair GL_SRC_ALPHA, GL_ONE and the same three
		// modifier objects. applyRainDensity repeats this exact setup when it rebuilds them, so
		// any change here has to be made there too.
		rainLarge.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		rainLarge.a(new org.andengine.c.b.b.e());
		rainLarge.a(new org.andengine.c.b.c.c(2));
		rainLarge.a(new org.andengine.c.b.b.a(0, 0, 11, 13));
		
		rainMedium = new org.andengine.c.b.a_2(rainSpawnTop, rainMediumMinRate, rainMediumMaxRate, rainMediumCount, this.dropRegion2, this.getVertexBufferObjectManager());
		rainMedium.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		rainMedium.a(new org.andengine.c.b.b.e());
		rainMedium.a(new org.andengine.c.b.c.c(2));
		rainMedium.a(new org.andengine.c.b.b.a(0, 0, 11, 13));
		
		rainSmall = new org.andengine.c.b.a_2(rainSpawnTop, rainSmallMinRate, rainSmallMaxRate, rainSmallCount, this.dropRegion3, this.getVertexBufferObjectManager());
		rainSmall.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		rainSmall.a(new org.andengine.c.b.b.e());
		rainSmall.a(new org.andengine.c.b.c.c(2));
		rainSmall.a(new org.andengine.c.b.b.a(0, 0, 11, 13));
		
		// These literal rates and counts equal the dropsLarge, dropsMedium and dropsSmall field
		// defaults (2–4/12, 2–3/12, 1–3/12). The fields are not read here, so changing them alone
		// does not alter this first build.
		dropsLarge = new org.andengine.c.b.a_2(dropSpawnArea, 2.0f, 4.0f, 12, this.dropRegion4, this.getVertexBufferObjectManager());
		dropsLarge.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		dropsLarge.a(new org.andengine.c.b.b.e());
		dropsLarge.a(new org.andengine.c.b.c.c(6));
		dropsLarge.a(new g(0.3f, 1));
		dropsLarge.a(new org.andengine.c.b.c.a(0, 6, 1, 0));
		
		dropsMedium = new org.andengine.c.b.a_2(dropSpawnArea, 2.0f, 3.0f, 12, this.dropRegion5, this.getVertexBufferObjectManager());
		dropsMedium.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		dropsMedium.a(new org.andengine.c.b.b.e());
		dropsMedium.a(new org.andengine.c.b.c.c(6));
		dropsMedium.a(new g(0.3f, 1));
		dropsMedium.a(new org.andengine.c.b.c.a(0, 6, 1, 0));
		
		// Drop emitters take 6 where rain takes 2 in the c.c.c and c.c.a objects. dropsSmall alone
		// gets g(0.6f, 1) instead of 0.3f, and applyDropsDensity copies these settings.
		dropsSmall = new org.andengine.c.b.a_2(dropSpawnArea, 1.0f, 3.0f, 12, this.dropRegion6, this.getVertexBufferObjectManager());
		dropsSmall.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		dropsSmall.a(new org.andengine.c.b.b.e());
		dropsSmall.a(new org.andengine.c.b.c.c(6));
		dropsSmall.a(new g(0.6f, 1));
		dropsSmall.a(new org.andengine.c.b.c.a(0, 6, 1, 0));
		
		// Splash emitters pass 2 and 8 as rates and 25 as count (small: 2, 4 and 18), in the
		// positions the rain emitters fill from their rate and count fields. Unlike the others
		// they get no b.b.e object, and they are never rebuilt or given speed objects.
		splashLarge = new org.andengine.c.b.a_2(dropSpawnArea, 2.0f, 8, 25, this.dropRegion7, this.getVertexBufferObjectManager());
		splashLarge.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		splashLarge.a(new org.andengine.c.b.c.c(10));
		splashLarge.a(new g(0.3f, 1));
		splashLarge.a(new org.andengine.c.b.c.a(0, 10, 1, 0));
		
		splashMedium = new org.andengine.c.b.a_2(dropSpawnArea, 2.0f, 8, 25, this.dropRegion8, this.getVertexBufferObjectManager());
		splashMedium.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		splashMedium.a(new org.andengine.c.b.c.c(8));
		splashMedium.a(new g(0.3f, 1));
		splashMedium.a(new org.andengine.c.b.c.a(0, 8, 1, 0));
		
		splashSmall = new org.andengine.c.b.a_2(dropSpawnArea, 2.0f, 4, 18, this.dropRegion9, this.getVertexBufferObjectManager());
		splashSmall.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		splashSmall.a(new org.andengine.c.b.c.c(6));
		splashSmall.a(new g(0.3f, 1));
		splashSmall.a(new org.andengine.c.b.c.a(0, 6, 1, 0));
		
		//fondo color
		backgroundHolder = new ParallaxBackground2d( 152/255f,212/255f,220/255f );

		// The listener registration and the direct call both reach onSharedPreferenceChanged,
		// whose body is empty. The option strings below are therefore read directly.
		preferences = getSharedPreferences(UIApplication.prefsName, MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(this);
        onSharedPreferenceChanged(preferences, null);
        
        // Each option falls back to a string resource when its key is absent.
        backgroundName = preferences.getString("optionBackground", getString(R.string.firstPicture));
        this.rainSpeedOption = preferences.getString("optionRainSpeed", getString(R.string.firstRainSpeed));
        this.rainDensityOption = preferences.getString("optionRainDensity", getString(R.string.firstRainDensity));
        this.dropsSpeedOption = preferences.getString("optionDropsSpeed", getString(R.string.firstDropsSpeed));
        this.dropsDensityOption = preferences.getString("optionDropsDensity", getString(R.string.firstDropsDensity));
        this.parallaxOption = preferences.getString("optionParallaxEffect", getString(R.string.firstParallaxEffect));
        
		DisplayMetrics	metrics = new DisplayMetrics();
        ((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Portrait is chosen only when height is strictly greater than width, so a square screen
        // takes the landscape offsets. Portrait places the sprite at -270, -50 and landscape at
        // -50, -270, the same pair swapped.
        if (screenHeight > screenWidth) {
        	// Names are matched to bg1 through bg10 ignoring case. Any other name leaves
        	// backgroundSprite as it was, null on the first run, and that value is what the
        	// parallax entity receives below.
        	if (backgroundName.equalsIgnoreCase("bg1")){
        	backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundRegion1, this.getVertexBufferObjectManager());
        	} else if (backgroundName.equalsIgnoreCase("bg2")){
            backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundRegion2, this.getVertexBufferObjectManager());
        	} else if (backgroundName.equalsIgnoreCase("bg3")){
        	backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundRegion3, this.getVertexBufferObjectManager());
        	} else if (backgroundName.equalsIgnoreCase("bg4")){
        	backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundRegion4, this.getVertexBufferObjectManager());
        	} else if (backgroundName.equalsIgnoreCase("bg5")){
        	backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundRegion5, this.getVertexBufferObjectManager());
        	} else if (backgroundName.equalsIgnoreCase("bg6")){
        	backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundRegion6, this.getVertexBufferObjectManager());
        	} else if (backgroundName.equalsIgnoreCase("bg7")){
        	backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundRegion7, this.getVertexBufferObjectManager());
        	} else if (backgroundName.equalsIgnoreCase("bg8")){
        	backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundRegion8, this.getVertexBufferObjectManager());
        	} else if (backgroundName.equalsIgnoreCase("bg9")){
        	backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundRegion9, this.getVertexBufferObjectManager());
        	} else if (backgroundName.equalsIgnoreCase("bg10")){
            backgroundSprite = new org.andengine.c.e.a_2(-270, -50, backgroundRegion10, this.getVertexBufferObjectManager());
        	} 
        } else {
        	if (backgroundName.equalsIgnoreCase("bg1")){
            backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundRegion1, this.getVertexBufferObjectManager());
        	} else if (backgroundName.equalsIgnoreCase("bg2")){
            backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundRegion2, this.getVertexBufferObjectManager());
        	} else if (backgroundName.equalsIgnoreCase("bg3")){
            backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundRegion3, this.getVertexBufferObjectManager());
        	} else if (backgroundName.equalsIgnoreCase("bg4")){
            backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundRegion4, this.getVertexBufferObjectManager());
        	} else if (backgroundName.equalsIgnoreCase("bg5")){
            backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundRegion5, this.getVertexBufferObjectManager());
        	} else if (backgroundName.equalsIgnoreCase("bg6")){
            backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundRegion6, this.getVertexBufferObjectManager());
        	} else if (backgroundName.equalsIgnoreCase("bg7")){
            backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundRegion7, this.getVertexBufferObjectManager());
        	} else if (backgroundName.equalsIgnoreCase("bg8")){
            backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundRegion8, this.getVertexBufferObjectManager());
        	} else if (backgroundName.equalsIgnoreCase("bg9")){
            backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundRegion9, this.getVertexBufferObjectManager());
        	} else if (backgroundName.equalsIgnoreCase("bg10")){
            backgroundSprite = new org.andengine.c.e.a_2(-50, -270, backgroundRegion10, this.getVertexBufferObjectManager());
        	} 
        }
        
        // Wraps the sprite with 0.1f factors on both axes and attaches it to backgroundHolder,
        // which b(event) later shifts through setParallaxValue.
        backgroundHolder.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(0.1f, 0.1f, this.backgroundSprite));
		mainScene.a(backgroundHolder);

		mainScene.b(true);

		// mainScene is handed back only once the background and emitters exist; the populate
		// method then fills rainLayer.
		pOnCreateSceneCallback.a(this.mainScene);
	}
 	

	/**
	 * Passes this object to mEngine.a and returns the result. b() calls it when parallax is off,
	 * and d() calls it after super.d().
	 */
	protected boolean requestRefresh() {
		return mEngine.a(this);
	}

	
	@Override
	public void b() {
		// Re-reads every option from SharedPreferences each time it runs and applies them again.
		// It needs rainLayer and the emitters from the scene and populate steps, and
		// backgroundAtlas from the resource step.
		this.preferences = getSharedPreferences(UIApplication.prefsName, MODE_PRIVATE);
		this.preferences.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(preferences, null);
        
        this.backgroundName = preferences.getString("optionBackground", getString(R.string.firstPicture));
        this.rainSpeedOption = preferences.getString("optionRainSpeed", getString(R.string.firstRainSpeed));
        this.rainDensityOption = preferences.getString("optionRainDensity", getString(R.string.firstRainDensity));
        this.dropsSpeedOption = preferences.getString("optionDropsSpeed", getString(R.string.firstDropsSpeed));
        this.dropsDensityOption = preferences.getString("optionDropsDensity", getString(R.string.firstDropsDensity));
        this.parallaxOption = preferences.getString("optionParallaxEffect", getString(R.string.firstParallaxEffect));
        // getBoolean returns a primitive, so parallaxEnabled is never null after this line.
        this.parallaxEnabled = preferences.getBoolean("optionParallax", false);
        displayMetrics = new DisplayMetrics();
        ((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        
        // With parallax on, the sensor is enabled. With it off, the sensor is not disabled here;
        // only requestRefresh is called.
        if (parallaxEnabled == true) {
     		this.enableAccelerationSensor(this);
		      } else {
		    	  requestRefresh();
		      }
		//seteando opciones del settingsActivity
        this.applyRainDensity();
        // Speeds are applied after densities because a density rebuild creates new emitter objects
        // that carry no speed object yet. Reversing the order would leave rebuilt emitters without
        // one.
        this.applyRainSpeed();
        this.applyDropsDensity();
        this.applyDropsSpeed();
        // Maps small, medium and large to 10, 20 and 30 by name and leaves the factor unchanged
        // for any other value. b(event) reassigns it on every reading.
        if (this.parallaxOption.equalsIgnoreCase("small")){
       	 this.parallaxFactor = 10; 
        } else if (this.parallaxOption.equalsIgnoreCase("medium")){
       	 this.parallaxFactor = 20;
        } else if (this.parallaxOption.equalsIgnoreCase("large")){
         this.parallaxFactor = 30;
        }
        // super.b() runs after the emitters are reconfigured and before the background image is
        // reloaded.
        super.b();
		      
		//seteando opciones del settingsActivity
		      if (backgroundName.equalsIgnoreCase("bg1")){
		    	 // For a recognised name, the atlas is cleared with l() and only that image is
		    	 // loaded back at 0,0, the spot every background region refers to. An unknown name
		    	 // leaves the atlas as it is.
		    	 this.backgroundAtlas.l();
		    	 org.andengine.opengl.c.a.a.b.a(this.backgroundAtlas, this, "gfx/bg1.jpg", 0, 0);
		      } else if (backgroundName.equalsIgnoreCase("bg2")){
		    		this.backgroundAtlas.l();
		    		org.andengine.opengl.c.a.a.b.a(this.backgroundAtlas, this, "gfx/bg2.jpg", 0, 0);
		      } else if (backgroundName.equalsIgnoreCase("bg3")){
		    	    this.backgroundAtlas.l();
		    	    org.andengine.opengl.c.a.a.b.a(this.backgroundAtlas, this, "gfx/bg3.jpg", 0, 0);
		      } else if (backgroundName.equalsIgnoreCase("bg4")){
		    	    this.backgroundAtlas.l();
		    	    org.andengine.opengl.c.a.a.b.a(this.backgroundAtlas, this, "gfx/bg4.jpg", 0, 0);
		      } else if (backgroundName.equalsIgnoreCase("bg5")){
		    	    this.backgroundAtlas.l();
		    	    org.andengine.opengl.c.a.a.b.a(this.backgroundAtlas, this, "gfx/bg5.jpg", 0, 0);
		      } else if (backgroundName.equalsIgnoreCase("bg6")){
		    	    this.backgroundAtlas.l();
		    	    org.andengine.opengl.c.a.a.b.a(this.backgroundAtlas, this, "gfx/bg6.jpg", 0, 0);
		      } else if (backgroundName.equalsIgnoreCase("bg7")){
		    	    this.backgroundAtlas.l();
		    	    org.andengine.opengl.c.a.a.b.a(this.backgroundAtlas, this, "gfx/bg7.jpg", 0, 0);
		      } else if (backgroundName.equalsIgnoreCase("bg8")){
		    	    this.backgroundAtlas.l();
		    	    org.andengine.opengl.c.a.a.b.a(this.backgroundAtlas, this, "gfx/bg8.jpg", 0, 0);
		      } else if (backgroundName.equalsIgnoreCase("bg9")){
		    	    this.backgroundAtlas.l();
		    	    org.andengine.opengl.c.a.a.b.a(this.backgroundAtlas, this, "gfx/bg9.jpg", 0, 0);
		      } else if (backgroundName.equalsIgnoreCase("bg10")){
		    	    this.backgroundAtlas.l();
		    	    org.andengine.opengl.c.a.a.b.a(this.backgroundAtlas, this, "gfx/bg10.jpg", 0, 0);
		      }
	}
	
	@Override
	public void b(org.andengine.e.a.a.a event) {
		orientationName = getOrientationName(RainWallpaperActivity.this);
        // Re-reads the parallax option on every reading. Unlike b(), any value other than small or
        // medium maps to 28.
        this.parallaxOption = preferences.getString("optionParallaxEffect", getString(R.string.firstParallaxEffect));
        if (this.parallaxOption.equalsIgnoreCase("small")){
       	 this.parallaxFactor = 12; 
        } else if (this.parallaxOption.equalsIgnoreCase("medium")){
       	 this.parallaxFactor = 20;
        } else {
         this.parallaxFactor = 28;
        }
        event.a(1);
        orientationName = getOrientationName(RainWallpaperActivity.this);
        // In portrait, the event's a() and b() values feed tiltX and tiltY; in every other
        // orientation they are swapped.
        if (orientationName.equalsIgnoreCase("portrait")) {
    	tiltX = roundToDecimals(2, event.a());
    	tiltY = roundToDecimals(2, event.b());
		} else {
			tiltX = roundToDecimals(2, event.b());
	    	tiltY = roundToDecimals(2, event.a());	
		}
        // Updates only when both axes exceed 0.15 in magnitude, which forms a dead zone. For
        // example, tiltX 0.30 with tiltY 0.10 is ignored, and previousTiltX and previousTiltY keep
        // their old values.
        if (tiltX > 0.15 && tiltY > 0.15 || tiltX > 0.15 && tiltY < -0.15 || tiltX < -0.15 && tiltY < -0.15 || tiltX < -0.15 && tiltY > 0.15) {
        	// The offset is the last accepted reading plus this one, times parallaxFactor. With a
        	// factor of 20, previous 0.20 and 0.40, and current 0.30 and -0.20: x = (0.20 + 0.30)
        	// * 20 = 10 and y = (0.40 - 0.20) * 20 = 4.
        	backgroundHolder.setParallaxValue((previousTiltX + tiltX) * parallaxFactor, (previousTiltY + tiltY) * parallaxFactor);
        	previousTiltX = tiltX;
    		previousTiltY = tiltY; 	 
        } 
	}

	/**
	 * The body is empty, so a preference change alters no field; new options take effect only when
	 * b() reads them again.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		
		
	}
	
	@Override
	public void d() {
		super.d();
		requestRefresh();
	}

	@Override
	public void onDestroy() {
		this.stopSelf();
		// System.gc only requests a collection.
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * For each rain emitter, detaches the current speed object with b(), switches the field to the
	 * slow, normal or fast preset, and attaches that preset with a(). Detaching before the field
	 * is reassigned keeps hold of the object that is actually attached. On the first call the
	 * fields are still null, and an unrecognised option changes nothing except appliedRainSpeed.
	 */
	void applyRainSpeed() {
		
		appliedRainSpeed = rainSpeedOption;
		
		if (rainSpeedOption.equalsIgnoreCase("slow")) {
			rainLarge.b(rainVelocityLarge);
			rainVelocityLarge = rainSlowLarge; 
			rainLarge.a(rainVelocityLarge);
			rainMedium.b(rainVelocityMedium);
			rainVelocityMedium = rainSlowMedium; 
			rainMedium.a(rainVelocityMedium);
			rainSmall.b(rainVelocitySmall);
			rainVelocitySmall = rainSlowSmall; 
			rainSmall.a(rainVelocitySmall);
		} else if (rainSpeedOption.equalsIgnoreCase("normal")) {
			rainLarge.b(rainVelocityLarge);
			rainVelocityLarge = rainNormalLarge; 
			rainLarge.a(rainVelocityLarge);
			rainMedium.b(rainVelocityMedium);
			rainVelocityMedium = rainNormalMedium; 
			rainMedium.a(rainVelocityMedium);
			rainSmall.b(rainVelocitySmall);
			rainVelocitySmall = rainNormalSmall; 
			rainSmall.a(rainVelocitySmall);
		} else if (rainSpeedOption.equalsIgnoreCase("fast")) {
			rainLarge.b(rainVelocityLarge);
			rainVelocityLarge = rainFastLarge; 
			rainLarge.a(rainVelocityLarge);
			rainMedium.b(rainVelocityMedium);
			rainVelocityMedium = rainFastMedium; 
			rainMedium.a(rainVelocityMedium);
			rainSmall.b(rainVelocitySmall);
			rainVelocitySmall = rainFastSmall; 
			rainSmall.a(rainVelocitySmall);
		}
		
	}
	
	/**
	 * Rebuilds the three rain emitters with the spawn rates and counts for the low, normal or high
	 * density option.
	 */
	void applyRainDensity() {
		
		// Returns early only when both the rain and drops densities already match what was
		// applied, ignoring case. On the first pass both applied values are empty, so any
		// non-empty option proceeds. If only the drops density changed, this method still rebuilds
		// the rain emitters at their unchanged density.
		if (appliedRainDensity.equalsIgnoreCase(rainDensityOption) && appliedDropsDensity.equalsIgnoreCase(dropsDensityOption)) {
			return;
		}
		
		// the drops density is left for applyDropsDensity to record
		appliedRainDensity = rainDensityOption;
		
		// Each branch removes the old emitter with c(), sets the rate and count fields, builds a
		// new emitter with the scene method's setup and adds it back with b(). Low gives large,
		// medium and small 20 to 25 at 300, 10 to 15 at 200 and 5 to 10 at 100; normal gives 45 to
		// 50 at 600, 20 to 30 at 400 and 10 to 20 at 200; high gives 90 to 100 at 900, 40 to 60 at
		// 600 and 20 to 40 at 300. An unrecognised option rebuilds nothing, yet appliedRainDensity
		// already holds it.
		if (rainDensityOption.equalsIgnoreCase("low")) {
			
			// The old emitter is removed while the field still refers to it; once the field is
			// reassigned, nothing is left to pass to c().
			rainLayer.c(rainLarge);
			rainLargeMinRate = 20.0f;
			rainLargeMaxRate = 25.0f;
			rainLargeCount = 300;
			rainLarge = new org.andengine.c.b.a_2(rainSpawnTop, rainLargeMinRate, rainLargeMaxRate, rainLargeCount, this.dropRegion1, this.getVertexBufferObjectManager());
			rainLarge.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			rainLarge.a(new org.andengine.c.b.b.e());
			rainLarge.a(new org.andengine.c.b.c.c(2));
			rainLarge.a(new org.andengine.c.b.b.a(0, 0, 11, 13));
			// The new emitter carries no speed object; b() attaches one through applyRainSpeed
			// afterwards.
			rainLayer.b(rainLarge);
			
			rainMediumMinRate = 10.0f;
			rainMediumMaxRate = 15.0f;
			rainMediumCount = 200;
			rainLayer.c(rainMedium);
			rainMedium = new org.andengine.c.b.a_2(rainSpawnTop, rainMediumMinRate, rainMediumMaxRate, rainMediumCount, this.dropRegion2, this.getVertexBufferObjectManager());
			rainMedium.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			rainMedium.a(new org.andengine.c.b.b.e());
			rainMedium.a(new org.andengine.c.b.c.c(2));
			rainMedium.a(new org.andengine.c.b.b.a(0, 0, 11, 13));
			rainLayer.b(rainMedium);
			
			rainSmallMinRate = 5.0f;
			rainSmallMaxRate = 10.0f;
			rainSmallCount = 100;
			rainLayer.c(rainSmall);
			rainSmall = new org.andengine.c.b.a_2(rainSpawnTop, rainSmallMinRate, rainSmallMaxRate, rainSmallCount, this.dropRegion3, this.getVertexBufferObjectManager());
			rainSmall.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			rainSmall.a(new org.andengine.c.b.b.e());
			rainSmall.a(new org.andengine.c.b.c.c(2));
			rainSmall.a(new org.andengine.c.b.b.a(0, 0, 11, 13));
			rainLayer.b(rainSmall);
			
		} else if (rainDensityOption.equalsIgnoreCase("normal")) {
			rainLayer.c(rainLarge);
			rainLargeMinRate = 45.0f;
			rainLargeMaxRate = 50.0f;
			rainLargeCount = 600;
			rainLarge = new org.andengine.c.b.a_2(rainSpawnTop, rainLargeMinRate, rainLargeMaxRate, rainLargeCount, this.dropRegion1, this.getVertexBufferObjectManager());
			rainLarge.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			rainLarge.a(new org.andengine.c.b.b.e());
			rainLarge.a(new org.andengine.c.b.c.c(2));
			rainLarge.a(new org.andengine.c.b.b.a(0, 0, 11, 13));
			rainLayer.b(rainLarge);
			
			rainMediumMinRate = 20.0f;
			rainMediumMaxRate = 30.0f;
			rainMediumCount = 400;
			rainLayer.c(rainMedium);
			rainMedium = new org.andengine.c.b.a_2(rainSpawnTop, rainMediumMinRate, rainMediumMaxRate, rainMediumCount, this.dropRegion2, this.getVertexBufferObjectManager());
			rainMedium.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			rainMedium.a(new org.andengine.c.b.b.e());
			rainMedium.a(new org.andengine.c.b.c.c(2));
			rainMedium.a(new org.andengine.c.b.b.a(0, 0, 11, 13));
			rainLayer.b(rainMedium);
			
			rainSmallMinRate = 10.0f;
			rainSmallMaxRate = 20.0f;
			rainSmallCount = 200;
			rainLayer.c(rainSmall);
			rainSmall = new org.andengine.c.b.a_2(rainSpawnTop, rainSmallMinRate, rainSmallMaxRate, rainSmallCount, this.dropRegion3, this.getVertexBufferObjectManager());
			rainSmall.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			rainSmall.a(new org.andengine.c.b.b.e());
			rainSmall.a(new org.andengine.c.b.c.c(2));
			rainSmall.a(new org.andengine.c.b.b.a(0, 0, 11, 13));
			rainLayer.b(rainSmall);
		} else if (rainDensityOption.equalsIgnoreCase("high")) {
			rainLayer.c(rainLarge);
			rainLargeMinRate = 90.0f;
			rainLargeMaxRate = 100.0f;
			rainLargeCount = 900;
			rainLarge = new org.andengine.c.b.a_2(rainSpawnTop, rainLargeMinRate, rainLargeMaxRate, rainLargeCount, this.dropRegion1, this.getVertexBufferObjectManager());
			rainLarge.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			rainLarge.a(new org.andengine.c.b.b.e());
			rainLarge.a(new org.andengine.c.b.c.c(2));
			rainLarge.a(new org.andengine.c.b.b.a(0, 0, 11, 13));
			rainLayer.b(rainLarge);
			
			rainMediumMinRate = 40.0f;
			rainMediumMaxRate = 60.0f;
			rainMediumCount = 600;
			rainLayer.c(rainMedium);
			rainMedium = new org.andengine.c.b.a_2(rainSpawnTop, rainMediumMinRate, rainMediumMaxRate, rainMediumCount, this.dropRegion2, this.getVertexBufferObjectManager());
			rainMedium.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			rainMedium.a(new org.andengine.c.b.b.e());
			rainMedium.a(new org.andengine.c.b.c.c(2));
			rainMedium.a(new org.andengine.c.b.b.a(0, 0, 11, 13));
			rainLayer.b(rainMedium);
			
			rainSmallMinRate = 20.0f;
			rainSmallMaxRate = 40.0f;
			rainSmallCount = 300;
			rainLayer.c(rainSmall);
			rainSmall = new org.andengine.c.b.a_2(rainSpawnTop, rainSmallMinRate, rainSmallMaxRate, rainSmallCount, this.dropRegion3, this.getVertexBufferObjectManager());
			rainSmall.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			rainSmall.a(new org.andengine.c.b.b.e());
			rainSmall.a(new org.andengine.c.b.c.c(2));
			rainSmall.a(new org.andengine.c.b.b.a(0, 0, 11, 13));
			rainLayer.b(rainSmall);
		} 
	}
	
	/**
	 * Before the first call, the three dropsVelocity fields are null, and that null is what each
	 * b() receives. b() calls this method after applyDropsDensity, so freshly rebuilt drop
	 * emitters receive the chosen preset.
	 */
	void applyDropsSpeed() {
		
		// Same swap pattern as applyRainSpeed, with dropsVelocityLarge, dropsVelocityMedium and
		// dropsVelocitySmall serving the large, medium and small drop emitters. An unrecognized
		// option leaves the current objects attached.
		if (dropsSpeedOption.equalsIgnoreCase("slow")) {
			dropsLarge.b(dropsVelocityLarge);
			dropsVelocityLarge = dropsSlowLarge; 
			dropsLarge.a(dropsVelocityLarge);
			dropsMedium.b(dropsVelocityMedium);
			dropsVelocityMedium = dropsSlowMedium; 
			dropsMedium.a(dropsVelocityMedium);
			dropsSmall.b(dropsVelocitySmall);
			dropsVelocitySmall = dropsSlowSmall; 
			dropsSmall.a(dropsVelocitySmall);
			
		} else if (dropsSpeedOption.equalsIgnoreCase("normal")) {
			dropsLarge.b(dropsVelocityLarge);
			dropsVelocityLarge = dropsNormalLarge; 
			dropsLarge.a(dropsVelocityLarge);
			dropsMedium.b(dropsVelocityMedium);
			dropsVelocityMedium = dropsNormalMedium; 
			dropsMedium.a(dropsVelocityMedium);
			dropsSmall.b(dropsVelocitySmall);
			dropsVelocitySmall = dropsNormalSmall; 
			dropsSmall.a(dropsVelocitySmall);
			
		} else if (dropsSpeedOption.equalsIgnoreCase("fast")) {
			dropsLarge.b(dropsVelocityLarge);
			dropsVelocityLarge = dropsFastLarge; 
			dropsLarge.a(dropsVelocityLarge);
			dropsMedium.b(dropsVelocityMedium);
			dropsVelocityMedium = dropsFastMedium; 
			dropsMedium.a(dropsVelocityMedium);
			dropsSmall.b(dropsVelocitySmall);
			dropsVelocitySmall = dropsFastSmall; 
			dropsSmall.a(dropsVelocitySmall);
		} 
	}
	
	/**
	 * Rebuilds the three drop emitters with the spawn rates and counts for the chosen drops density.
	 */
	void applyDropsDensity() {
		
		// Uses the same guard as applyRainDensity, which has already recorded the rain density. A
		// change to the rain density alone therefore returns here without rebuilding the drops,
		// while a change to the drops density passes and updates both applied values.
		if (appliedRainDensity.equalsIgnoreCase(rainDensityOption) && appliedDropsDensity.equalsIgnoreCase(dropsDensityOption)) {
			return;
		}
		
		appliedRainDensity = rainDensityOption;
		appliedDropsDensity = dropsDensityOption;
		
		 
		// Low gives all three sizes rates 1 to 2 and count 6. Normal gives 2 to 4 at 12, 2 to 3 at
		// 12 and 1 to 3 at 12, the scene method's values. High gives all three 4 to 6 at 18. The
		// splash emitters are untouched, and dropsSmall keeps g(0.6f, 1) in every branch.
		if (dropsDensityOption.equalsIgnoreCase("low")) {
			
			// As in applyRainDensity, the old emitter is removed from rainLayer before its field
			// is replaced, and the new one is added back with b().
			rainLayer.c(dropsLarge);
			dropsLargeMinRate = 1.0f;
			dropsLargeMaxRate = 2.0f;
			dropsLargeCount = 6;
			dropsLarge = new org.andengine.c.b.a_2(dropSpawnArea, dropsLargeMinRate, dropsLargeMaxRate, dropsLargeCount, this.dropRegion4, this.getVertexBufferObjectManager());
			dropsLarge.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			dropsLarge.a(new org.andengine.c.b.b.e());
			dropsLarge.a(new org.andengine.c.b.c.c(6));
			dropsLarge.a(new g(0.3f, 1));
			dropsLarge.a(new org.andengine.c.b.c.a(0, 6, 1, 0));
			rainLayer.b(dropsLarge);
			
			dropsMediumMinRate = 1.0f;
			dropsMediumMaxRate = 2.0f;
			dropsMediumCount = 6;
			rainLayer.c(dropsMedium);
			dropsMedium = new org.andengine.c.b.a_2(dropSpawnArea, dropsMediumMinRate, dropsMediumMaxRate, dropsMediumCount, this.dropRegion5, this.getVertexBufferObjectManager());
			dropsMedium.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			dropsMedium.a(new org.andengine.c.b.b.e());
			dropsMedium.a(new org.andengine.c.b.c.c(6));
			dropsMedium.a(new g(0.3f, 1));
			dropsMedium.a(new org.andengine.c.b.c.a(0, 6, 1, 0));
			rainLayer.b(dropsMedium);
			
			dropsSmallMinRate = 1.0f;
			dropsSmallMaxRate = 2.0f;
			dropsSmallCount = 6;
			rainLayer.c(dropsSmall);
			dropsSmall = new org.andengine.c.b.a_2(dropSpawnArea, dropsSmallMinRate, dropsSmallMaxRate, dropsSmallCount, this.dropRegion6, this.getVertexBufferObjectManager());
			dropsSmall.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			dropsSmall.a(new org.andengine.c.b.b.e());
			dropsSmall.a(new org.andengine.c.b.c.c(6));
			dropsSmall.a(new g(0.6f, 1));
			dropsSmall.a(new org.andengine.c.b.c.a(0, 6, 1, 0));
			rainLayer.b(dropsSmall);
			
		} else if (dropsDensityOption.equalsIgnoreCase("normal")) {
			
			rainLayer.c(dropsLarge);
			dropsLargeMinRate = 2.0f;
			dropsLargeMaxRate = 4.0f;
			dropsLargeCount = 12;
			dropsLarge = new org.andengine.c.b.a_2(dropSpawnArea, dropsLargeMinRate, dropsLargeMaxRate, dropsLargeCount, this.dropRegion4, this.getVertexBufferObjectManager());
			dropsLarge.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			dropsLarge.a(new org.andengine.c.b.b.e());
			dropsLarge.a(new org.andengine.c.b.c.c(6));
			dropsLarge.a(new g(0.3f, 1));
			dropsLarge.a(new org.andengine.c.b.c.a(0, 6, 1, 0));
			rainLayer.b(dropsLarge);
			
			dropsMediumMinRate = 2.0f;
			dropsMediumMaxRate = 3.0f;
			dropsMediumCount = 12;
			rainLayer.c(dropsMedium);
			dropsMedium = new org.andengine.c.b.a_2(dropSpawnArea, dropsMediumMinRate, dropsMediumMaxRate, dropsMediumCount, this.dropRegion5, this.getVertexBufferObjectManager());
			dropsMedium.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			dropsMedium.a(new org.andengine.c.b.b.e());
			dropsMedium.a(new org.andengine.c.b.c.c(6));
			dropsMedium.a(new g(0.3f, 1));
			dropsMedium.a(new org.andengine.c.b.c.a(0, 6, 1, 0));
			rainLayer.b(dropsMedium);
			
			dropsSmallMinRate = 1.0f;
			dropsSmallMaxRate = 3.0f;
			dropsSmallCount = 12;
			rainLayer.c(dropsSmall);
			dropsSmall = new org.andengine.c.b.a_2(dropSpawnArea, dropsSmallMinRate, dropsSmallMaxRate, dropsSmallCount, this.dropRegion6, this.getVertexBufferObjectManager());
			dropsSmall.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			dropsSmall.a(new org.andengine.c.b.b.e());
			dropsSmall.a(new org.andengine.c.b.c.c(6));
			dropsSmall.a(new g(0.6f, 1));
			dropsSmall.a(new org.andengine.c.b.c.a(0, 6, 1, 0));
			rainLayer.b(dropsSmall);
			
		} else if (dropsDensityOption.equalsIgnoreCase("high")) {
			
			rainLayer.c(dropsLarge);
			dropsLargeMinRate = 4.0f;
			dropsLargeMaxRate = 6.0f;
			dropsLargeCount = 18;
			dropsLarge = new org.andengine.c.b.a_2(dropSpawnArea, dropsLargeMinRate, dropsLargeMaxRate, dropsLargeCount, this.dropRegion4, this.getVertexBufferObjectManager());
			dropsLarge.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			dropsLarge.a(new org.andengine.c.b.b.e());
			dropsLarge.a(new org.andengine.c.b.c.c(6));
			dropsLarge.a(new g(0.3f, 1));
			dropsLarge.a(new org.andengine.c.b.c.a(0, 6, 1, 0));
			rainLayer.b(dropsLarge);
			
			dropsMediumMinRate = 4.0f;
			dropsMediumMaxRate = 6.0f;
			dropsMediumCount = 18;
			rainLayer.c(dropsMedium);
			dropsMedium = new org.andengine.c.b.a_2(dropSpawnArea, dropsMediumMinRate, dropsMediumMaxRate, dropsMediumCount, this.dropRegion5, this.getVertexBufferObjectManager());
			dropsMedium.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			dropsMedium.a(new org.andengine.c.b.b.e());
			dropsMedium.a(new org.andengine.c.b.c.c(6));
			dropsMedium.a(new g(0.3f, 1));
			dropsMedium.a(new org.andengine.c.b.c.a(0, 6, 1, 0));
			rainLayer.b(dropsMedium);
			
			dropsSmallMinRate = 4.0f;
			dropsSmallMaxRate = 6.0f;
			dropsSmallCount = 18;
			rainLayer.c(dropsSmall);
			dropsSmall = new org.andengine.c.b.a_2(dropSpawnArea, dropsSmallMinRate, dropsSmallMaxRate, dropsSmallCount, this.dropRegion6, this.getVertexBufferObjectManager());
			dropsSmall.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			dropsSmall.a(new org.andengine.c.b.b.e());
			dropsSmall.a(new org.andengine.c.b.c.c(6));
			dropsSmall.a(new g(0.6f, 1));
			dropsSmall.a(new org.andengine.c.b.c.a(0, 6, 1, 0));
			rainLayer.b(dropsSmall);
		}
	}
	
	@Override
    public void onConfigurationChanged(final Configuration pNewConfig) {
        // Compares the new orientation with orientationMode, the layout a() last built. When they
        // agree, a() runs again and rainLayer and backgroundSprite are reset to scale 1 with the
        // layer at 0,0. When they differ, the layer and sprite are stretched on each axis instead.
        // In both cases screenWidth and screenHeight are refreshed; if backgroundSprite or
        // rainLayer is still null, onCreate() is called instead, and orientations other than
        // portrait and landscape do nothing.
        super.onConfigurationChanged(pNewConfig);
        if(orientationMode == 0) {
        	if(pNewConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        		// Re-running a() recomputes sceneWidth, sceneHeight, camera, engineOptions and
        		// orientationMode from the current screen size.
        		this.a(); 
        		if (this.backgroundSprite != null && this.rainLayer != null) {
        			this.rainLayer.e(1);
        			this.rainLayer.a_(0, 0);
        			this.backgroundSprite.e(1);
        			displayMetrics = new DisplayMetrics();
        	        ((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        	        screenWidth = displayMetrics.widthPixels;
        	        screenHeight = displayMetrics.heightPixels;
        	        } else {
        	        	this.onCreate();
        	        }
        	} else if(pNewConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        		if (this.backgroundSprite != null && this.rainLayer != null) {
        			// 1.79 and 0.56 match 1000 / 560 and 560 / 1000, the ratio between the two
        			// scene sizes a() can pick. The landscape-to-portrait branch applies the same
        			// pair with the axes swapped. a() is not re-run here, so orientationMode keeps
        			// the layout the scene was built with.
        			this.rainLayer.d(1.79f);
        			this.rainLayer.c(0.56f);
        			// After scaling, the layer is moved to 220, -340; the opposite branch below
        			// uses -400, 220.
        			this.rainLayer.a_(220, -340);
        			this.backgroundSprite.d(1.79f);
        			this.backgroundSprite.c(0.56f);
        			displayMetrics = new DisplayMetrics();
        	        ((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        	        screenWidth = displayMetrics.widthPixels;
        	        screenHeight = displayMetrics.heightPixels;
        	        } else {
        	        	this.onCreate();
        	        }
        	}
        } else if(orientationMode == 1) {
        	if(pNewConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        		if (this.backgroundSprite != null && this.rainLayer != null) {
        			this.rainLayer.d(0.56f);
        			this.rainLayer.c(1.79f);
        			this.rainLayer.a_(-400, 220);
        			this.backgroundSprite.d(0.56f);
        			this.backgroundSprite.c(1.79f);
        			displayMetrics = new DisplayMetrics();
        	        ((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        	        screenWidth = displayMetrics.widthPixels;
        	        screenHeight = displayMetrics.heightPixels;
        	        } else {
        	        	this.onCreate();
        	        }
        	} else if(pNewConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        		// Same reset as the portrait case for mode 0, since the device is back in the
        		// layout the scene was built for.
        		this.a(); 
        		if (this.backgroundSprite != null && this.rainLayer != null) {
        			this.rainLayer.e(1);
        			this.rainLayer.a_(0, 0);
        			this.backgroundSprite.e(1);
        			displayMetrics = new DisplayMetrics();
        	        ((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        	        screenWidth = displayMetrics.widthPixels;
        	        screenHeight = displayMetrics.heightPixels;
        	        } else {
        	        	this.onCreate();
        	        }
        	}	
        }
    }
	

}
