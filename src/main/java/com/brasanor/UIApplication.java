/*
 * Prepares process-wide state when the application starts. It stores the screen diagonal and
 * display metrics in static fields and initialises the ImageLoader singleton before any screen
 * uses it. prefsName names the preferences file that MainActivity opens.
 */
package com.brasanor;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class UIApplication extends Application {
	
	public static String prefsName="shared_prefs";
	public static String adFlag="no";
	public static String rateFlag="no";
	public static int launchCount=0;
	
	public static DisplayMetrics displayMetrics;
	public static double screenSizeInches;
	/**
	 * Reads the default display's metrics; 720x1280 at 320 dpi gives 2.25 by 4 inches, and
	 * sqrt(5.0625 + 16) ≈ 4.59.
	 */
	double computeScreenSizeInches(){
		WindowManager windowManager=(WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics=new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		int width=displayMetrics.widthPixels;
		int height=displayMetrics.heightPixels;
		int dpi=displayMetrics.densityDpi;
		double wInches = width / (double) dpi;
		double hInches = height / (double) dpi;
		return Math.sqrt(Math.pow(wInches, 2) + Math.pow(hInches, 2));
	}
	
	public static int dpToPx(float dp, Context context){
		float density=context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5.
		return (int)(dp * density + 0.5f);
	}
	
	@Override
    public void onCreate() {
        super.onCreate();
        screenSizeInches=computeScreenSizeInches();
		displayMetrics=getBaseContext().getResources().getDisplayMetrics();
		ImageLoaderConfiguration.Builder init=new ImageLoaderConfiguration.Builder(getApplicationContext());
		init.threadPriority(3);
		init.denyCacheImageMultipleSizesInMemory();
		// LIFO makes the most recently requested images load first.
		init.tasksProcessingOrder(QueueProcessingType.LIFO);
		ImageLoader.getInstance().init(init.build());
    }
}
