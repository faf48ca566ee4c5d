/*
 * Runs the app's main screen. On create it locks small screens to portrait and runs a one-time
 * setup. It then starts ads, enables one of two live-wallpaper components, loads an app list in
 * the background if configured, checks status for rating prompts, loads fonts and wires four
 * touch-driven buttons. SharedPreferences hold the first-run flag, a version code and the rating
 * counter, which onCreate, the rating callback, the rate dialog and the rate button all read or
 * write through the shared prefs and prefsEditor fields. The set-wallpaper button offers its event
 * to AdManager first and calls setLiveWallpaper directly only when AdManager declines it;
 * otherwise the action completes through onEvent.
 */
package com.brasanor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.latestapps.list.TitleAdapter;
import com.latestapps.list.TitleLoader;
import com.rocklivewallpaper.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import status.StatusCheckTask;

/**
 * Implements AdManager.MessageListener so the ad manager can call back into onMessage and onEvent
 * once onResume registers this activity.
 */
public class MainActivity extends Activity implements AdManager.MessageListener {
	ComponentName liveWallpaperComponent;
	String titleFontPath, restFontPath, language;
	Typeface titleTypeface, restTypeface, altTitleTypeface, altRestTypeface;
	public boolean firstRun;
	/**
	 * Set once in onCreate from the pixel size at that moment: 0 when width is less than height, 1
	 * otherwise.
	 */
	int screenOrientation;
	/**
	 * Mirror of the persisted "rateCounter" value; 100 is written once the store opened, which
	 * keeps it above the prompt range of 0 to 3.
	 */
	int rateCounter;
	TitleLoader titleLoader;
	TitleAdapter titleAdapter;
	RelativeLayout latestAppHolder;
	ListView latestAppList;
	TextView shareButton, rateButton, moreAppsButton, setWallpaperButton, titleView;
	/**
	 * Holds both wallpaper components until onCreate removes the chosen one into
	 * liveWallpaperComponent; what is left is the component that gets disabled.
	 */
	ArrayList<ComponentName> wallpaperComponents=new ArrayList<ComponentName>();
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Intent storeIntent;
	/**
	 * Written by TitleLoadTask on its worker thread or in onPostExecute, and logged when loading
	 * fails.
	 */
	String errorMessage="";
	public boolean adsShown=false;
	public boolean exitRequested=false;
	/**
	 * Set on each release of the set-wallpaper button and cleared by a one-second timer, so
	 * repeated taps inside that second are ignored.
	 */
	public boolean wallpaperActionLocked=false;
	
	/**
	 * Handed to the TitleLoader built in TitleLoadTask; when that loader reports onLoaded, the
	 * interstitial screen is started from this activity.
	 */
	public TitleLoader.LoadListener interstitialCallback=new TitleLoader.LoadListener() {
		@Override
		public void onLoaded() {
			Intent intent=new Intent(MainActivity.this, IntertitialActivity.class);
	    	startActivity(intent);
		}
	};
	
	// Asks for a rating on the second and fourth positive check, counting up to 4
	public StatusCheckTask.Callback ratingCallback=new StatusCheckTask.Callback() {
		@Override
		public void onResult(Boolean result) {
			if(result){
				// The counter is reread from prefs rather than taken from the field, so a value of
				// 100 stored by a successful rate action ends all prompts. Trace: stored 0 gives
				// no dialog and stores 1; the next positive check sees 1, shows the dialog and
				// stores 2; 2 stores 3; 3 shows the dialog and stores 4; after that nothing
				// happens.
				rateCounter=prefs.getInt("rateCounter", 0);
				if(rateCounter <= 3){
					if(rateCounter == 1 || rateCounter == 3) {
						showRateDialog();
					}
					// The editor is replaced here and then reused by the dialog's button handlers,
					// which write through this same prefsEditor field.
					prefsEditor=prefs.edit();
					prefsEditor.putInt("rateCounter", ++rateCounter);
					prefsEditor.commit();
				}
			}
		}
	};
	
	/**
	 * The positive button tries the store app's market URI and then the web store URL. Whichever
	 * opens stores 100 so prompts stop. If both fail, it shows a toast and stores 1, so the next
	 * positive check, seeing 1, prompts again.
	 */
	void showRateDialog(){
		AlertDialog.Builder builder=new AlertDialog.Builder(MainActivity.this);
		builder.setTitle(R.string.rta_dialog_title);
		builder.setMessage(R.string.rta_dialog_message);
		builder.setPositiveButton(R.string.rta_dialog_ok,	new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					storeIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
					startActivity(storeIntent);
					prefsEditor.putInt("rateCounter", 100);
					prefsEditor.commit();
				}
				catch (android.content.ActivityNotFoundException e) {
					try {
						storeIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
						startActivity(storeIntent);
						prefsEditor.putInt("rateCounter", 100);
						prefsEditor.commit();
					}
					catch (Exception e1) {
						Toast.makeText(getApplicationContext(), getString(R.string.rating_error), Toast.LENGTH_SHORT).show();
						prefsEditor.putInt("rateCounter", 1);
						prefsEditor.commit();
					}
				}
			}
		});
		// Cancelling leaves the counter as the rating callback already incremented it, so the next
		// prompt follows the normal count.
		builder.setNeutralButton(R.string.rta_dialog_cancel, new DialogInterface.OnClickListener() {
	          public void onClick(DialogInterface dialog, int id) {
	               dialog.cancel();
	          }
	     });
		AlertDialog alert=builder.create();
		alert.show();
	}
	
	@Override
	public void onMessage(String message) {}
	
	/**
	 * The only path besides the button's direct call that opens the wallpaper screen; the event
	 * name is matched ignoring case.
	 */
	@Override
	public void onEvent(String event) {
		if(event.equalsIgnoreCase("onSetLiveWallpaper")){
			setLiveWallpaper();
		}
	}
	
	/**
	 * Returns true only when useCustomFonts is "YES", the strange_languages array is non-empty,
	 * and the device language starts with none of its entries. For example, with language "ja" and
	 * an entry "ja" the result is false, so the alternative typefaces are used. An empty array
	 * also gives false even when custom fonts are on.
	 */
	boolean shouldUseCustomFonts(){
		boolean useCustomFonts=false;
		String[] strangeLanguages=getResources().getStringArray(R.array.strange_languages);
		if(getString(R.string.useCustomFonts).equalsIgnoreCase("YES") && strangeLanguages !=null && strangeLanguages.length > 0){
			useCustomFonts=true;
			for(String language : strangeLanguages){
				if(this.language.startsWith(language)){
					useCustomFonts=false;
					break;
				}
			}
		}
		return useCustomFonts;
	}
	
	/**
	 * Disables the unchosen components again before every launch. On Jelly Bean and later it opens
	 * the live-wallpaper preview with liveWallpaperComponent preselected. Older systems get a
	 * toast naming the app and the generic live-wallpaper chooser. A missing handler shows the
	 * loading error toast.
	 */
	void setLiveWallpaper(){
		PackageManager packageManager=getApplicationContext().getPackageManager();
		for(ComponentName component : wallpaperComponents){
			packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		}
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			Intent intent=new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, liveWallpaperComponent);
			try {
				startActivity(intent);
			}
			catch(ActivityNotFoundException anfe) {
				Toast.makeText(getApplicationContext(), getString(R.string.loading_lwp_error), Toast.LENGTH_SHORT).show();
			}
		}
		else {
			Toast.makeText(getApplicationContext(), getString(R.string.message1) + "'" + getString(R.string.app_name) + "'" + getString(R.string.message2), Toast.LENGTH_LONG).show();
			Intent intent=new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			try {
				startActivity(intent);
			}
			catch(ActivityNotFoundException anfe) {
				Toast.makeText(getApplicationContext(), getString(R.string.loading_lwp_error), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	@Override
	public void onBackPressed() {
		exitRequested=true;
		AdManager.get(MainActivity.this).showExitAd();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics=getBaseContext().getResources().getDisplayMetrics();
		int width=metrics.widthPixels;
		int height=metrics.heightPixels;
		// Diagonal estimate in inches: 1080x1920 at 480 dpi gives sqrt(1166400 + 3686400) ≈ 2203
		// px, and 2203 / 480 ≈ 4.59 inches, below 6, so the screen is locked to portrait.
		double diagonalPixels=Math.sqrt(width*width + height*height);
		double realDiagonalInches=diagonalPixels/metrics.densityDpi;
		if(realDiagonalInches < 6){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		if(width < height){
			screenOrientation=0; // Vertical alignment
		}
		else {
			screenOrientation=1; // Horizontal alignment
		}
		
		titleFontPath="fonts/" + getString(R.string.title_custom_font);
		restFontPath="fonts/" + getString(R.string.rest_custom_font);
		language=getResources().getConfiguration().locale.getLanguage();
		prefs=getSharedPreferences(UIApplication.prefsName, MODE_PRIVATE);
		prefsEditor=prefs.edit();
		firstRun=prefs.getBoolean("PrviPut", true);
		// The default counter is totalNumOfBgds - 5 when "Brojac" was never stored.
		int counter=prefs.getInt("Brojac", Integer.parseInt(getString(R.string.totalNumOfBgds)) - 5);
		
		// Setup also reruns for installs whose stored versionCode is below 7 when the counter is
		// at most totalNumOfBgds - 1. With totalNumOfBgds 20 and nothing stored, the counter is
		// 15, which is at most 19. Storing versionCode 7 afterwards keeps the rerun from
		// repeating.
		if(firstRun || (!firstRun && prefs.getInt("versionCode", 1) < 7 && counter <= Integer.parseInt(getString(R.string.totalNumOfBgds)) - 1)){
			FirstRunSetup firstRunSetup=new FirstRunSetup(MainActivity.this);
			firstRunSetup.run();
			firstRun=false;
			prefsEditor.putInt("versionCode", 7);
			prefsEditor.putBoolean("PrviPut", firstRun);
			prefsEditor.commit();
			prefsEditor.apply();
		}
		
		// requestWindowFeature must come before setContentView, which the framework enforces by
		// throwing.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main_new_tekst);
		// Runs after setContentView so the banner holder can be found in the inflated layout.
		AdManager.get(MainActivity.this).loadAds();
		AdManager.get(MainActivity.this).setBannerHolder((RelativeLayout) findViewById(R.id.rlAdViewHolder));
		
		wallpaperComponents.add(new ComponentName(getApplicationContext(), WallpaperActivity.class));
		wallpaperComponents.add(new ComponentName(getApplicationContext(), RainWallpaperActivity.class));
		// With particles_mode "RAIN", index 1 (RainWallpaperActivity) becomes the live wallpaper
		// and WallpaperActivity stays in the list to be disabled; any other value chooses
		// WallpaperActivity.
		if(getString(R.string.particles_mode).equalsIgnoreCase("RAIN")) {
			liveWallpaperComponent=wallpaperComponents.remove(1);
		}
		else {
			liveWallpaperComponent=wallpaperComponents.remove(0);
		}
		
		PackageManager packageManager=getApplicationContext().getPackageManager();
		for(ComponentName component : wallpaperComponents){
			packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		}
		
		latestAppHolder=(RelativeLayout) findViewById(R.id.rlLatestAppHolder);
		latestAppList=(ListView) findViewById(R.id.latestAppList);
		if(getString(R.string.parseXML).equalsIgnoreCase("YES")){
			new TitleLoadTask().execute();
		}
		
		// The status result is delivered to ratingCallback, which decides whether to show the rate
		// dialog.
		new StatusCheckTask(ratingCallback).execute(getApplicationContext());
		
		// Title typefaces start at the default so they stay usable when fonts are off or missing;
		// the rest typefaces have no such default and remain unset in those cases.
		titleTypeface=altTitleTypeface=Typeface.DEFAULT;
		if(getString(R.string.useCustomFonts).equalsIgnoreCase("YES")){
			AssetManager assetManager=getResources().getAssets();
			//Attempt to use first specified font:
			try {
				// Opening and closing the asset only probes that the file exists, so a missing
				// font raises an IOException before createFromAsset is tried.
				assetManager.open(titleFontPath).close();
				titleTypeface=Typeface.createFromAsset(getAssets(), titleFontPath);
				// Setting next fallback font:
				titleFontPath="fonts/" + getString(R.string.alt_title_custom_font);
				assetManager.open(titleFontPath).close();
				altTitleTypeface=Typeface.createFromAsset(getAssets(), titleFontPath);
			}
			catch (IOException e){
				e.printStackTrace();
				// Setting fallback font:
				titleFontPath="fonts/" + getString(R.string.alt_title_custom_font);
				try{
					assetManager.open(titleFontPath).close();
					altTitleTypeface=Typeface.createFromAsset(getAssets(), titleFontPath);
				}
				catch (IOException ioe){
					ioe.printStackTrace();
				}
			}
			
			//Attempt to use first specified font:
			try{
				assetManager.open(restFontPath).close();
				restTypeface=Typeface.createFromAsset(getAssets(), restFontPath);
				// Setting next fallback font:
				restFontPath="fonts/" + getString(R.string.alt_rest_custom_font);
				assetManager.open(restFontPath).close();
				altRestTypeface=Typeface.createFromAsset(getAssets(), restFontPath);
			}
			catch (IOException e){
				e.printStackTrace();
				// Setting fallback font:
				restFontPath="fonts/" + getString(R.string.alt_rest_custom_font);
				try{
					assetManager.open(restFontPath).close();
					altRestTypeface=Typeface.createFromAsset(getAssets(), restFontPath);
				}
				catch (IOException ioe){
					ioe.printStackTrace();
				}
			}
		}
		
		titleView=(TextView) findViewById(R.id.txtAppTitle);
		// shouldUseCustomFonts is evaluated again for each view, so every view picks the primary
		// typeface or the alternative one by the same rule.
		titleView.setTypeface(shouldUseCustomFonts() ? titleTypeface : altTitleTypeface);
		shareButton=(TextView) findViewById(R.id.shareBtn);
		shareButton.setTypeface(shouldUseCustomFonts() ? restTypeface : altRestTypeface);
		shareButton.setOnTouchListener(new View.OnTouchListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
					// Returning true on press is what keeps the following ACTION_UP coming to this
					// listener, where the action runs.
					case MotionEvent.ACTION_DOWN:
						shareButton.setBackgroundResource(R.drawable.setsel);
						return true;
					case MotionEvent.ACTION_UP:
						shareButton.setBackgroundResource(R.drawable.set);
						Intent shareThisApp=new Intent(Intent.ACTION_SEND);
						shareThisApp.setType("text/plain");
						shareThisApp.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
						try {
							// Any failure, not just a missing handler, is turned into the share
							// error toast.
							MainActivity.this.startActivity(Intent.createChooser(shareThisApp, "Share Text"));
						}
						catch(Exception e) {
							Toast.makeText(getApplicationContext(), getString(R.string.share_error), Toast.LENGTH_SHORT).show();
						}
						return true;
					default:
						return false;
				}
			}
		});
		
		rateButton=(TextView) findViewById(R.id.rateBtn);
		rateButton.setTypeface(shouldUseCustomFonts() ? restTypeface : altRestTypeface);
		rateButton.setOnTouchListener(new View.OnTouchListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rateButton.setBackgroundResource(R.drawable.setsel);
					return true;
				case MotionEvent.ACTION_UP:
					rateButton.setBackgroundResource(R.drawable.set);
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
						// Storing 100 here is what the rating callback reads as already rated; a
						// double failure stores 1 instead, as in showRateDialog.
						prefsEditor.putInt("rateCounter", 100);
						prefsEditor.commit();
					}
					catch (android.content.ActivityNotFoundException e) {
						try {
							Intent rateIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
							startActivity(rateIntent);
							prefsEditor.putInt("rateCounter", 100);
							prefsEditor.commit();
						}
						catch (Exception e1) {
							Toast.makeText(getApplicationContext(), getString(R.string.rating_error), Toast.LENGTH_SHORT).show();
							prefsEditor.putInt("rateCounter", 1);
							prefsEditor.commit();
						}
					}
					return true;
				default:
					return false;
				}
			}
		});
		
		moreAppsButton=(TextView) findViewById(R.id.moreLWPBtn);
		moreAppsButton.setTypeface(shouldUseCustomFonts() ? restTypeface : altRestTypeface);
		moreAppsButton.setOnTouchListener(new View.OnTouchListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					moreAppsButton.setBackgroundResource(R.drawable.setsel);
					return true;
				case MotionEvent.ACTION_UP:
					moreAppsButton.setBackgroundResource(R.drawable.set);
					storeIntent=new Intent(Intent.ACTION_VIEW);
					// Searches the store for the publisher named by moreLWPsChannelName, retrying
					// with the web store URL when the market URI cannot be opened.
					storeIntent.setData(Uri.parse("market://search?q=pub:" + getString(R.string.moreLWPsChannelName)));
					try {
						startActivity(storeIntent);
					}
					catch (Exception e) {
						try {
							storeIntent.setData(Uri.parse("http://play.google.com/store/search?q=pub:" + getString(R.string.moreLWPsChannelName)));
							startActivity(storeIntent);
						}
						catch (Exception e1) {
							Toast.makeText(getApplicationContext(), getString(R.string.gp_error), Toast.LENGTH_SHORT).show();
						}
					}
					return true;
				default:
					return false;
				}
			}
		});
		
		setWallpaperButton=(TextView) findViewById(R.id.setLWPBtn);
		setWallpaperButton.setTypeface(shouldUseCustomFonts() ? restTypeface : altRestTypeface);
		setWallpaperButton.setOnTouchListener(new View.OnTouchListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While locked, every event returns false, so a press during the lock is not
				// tracked and its release does nothing.
				if(!wallpaperActionLocked){
					switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						setWallpaperButton.setBackgroundResource(R.drawable.setsel);
						return true;
					case MotionEvent.ACTION_UP:
						wallpaperActionLocked=true;
						new CountDownTimer(1000, 100){
							public void onTick(long millisUntilFinished){ }
							public void onFinish(){
								wallpaperActionLocked=false;
							}
						}.start();
						setWallpaperButton.setBackgroundResource(R.drawable.set);
						// A false return means AdManager did not take the event, so the wallpaper
						// screen opens at once; a true return leaves it to the
						// "onSetLiveWallpaper" event reaching onEvent.
						if(!AdManager.get(MainActivity.this).notifyEvent("onSetLiveWallpaper")) {
							setLiveWallpaper();
						}
						return true;
					}
				}
				return false;
			}
		});
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Ads resume and this activity registers as listener on every resume, matching pauseAds in
		// onStop.
		AdManager.get(MainActivity.this).resumeAds();
		AdManager.get(MainActivity.this).addListener(this);
	}
	
	@Override
	public void onStop(){
		super.onStop();
		AdManager.get(MainActivity.this).pauseAds();
		// Sends the "finish_interstitial_activity" action through LocalBroadcastManager, so only
		// receivers in this process that registered for it get it.
		LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("finish_interstitial_activity"));
	}

	/**
	 * Loads the latest-app list off the UI thread. doInBackground returns 1 on success or -1 after
	 * recording errorMessage, and onPostExecute, on the UI thread, builds the list from the
	 * loader's titles, images and links.
	 */
	class TitleLoadTask extends AsyncTask<Integer, Void, Integer> {	
		@Override
		protected Integer doInBackground(Integer... nothing){
			titleLoader=new TitleLoader(getApplicationContext(), 0, interstitialCallback);
			try {
				titleLoader.load(getApplicationContext());
			} catch (Exception e) {
				// A null exception message is replaced by a short type name so the log line is
				// never empty.
				if(e.getMessage()!=null){
					errorMessage=e.getMessage();
				}
				else{
					if(e instanceof NullPointerException){
						errorMessage="NullPointerException";
					}
					else if(e instanceof IOException){
						errorMessage="IOException";
					}
					else if(e instanceof MalformedURLException){
						errorMessage="MalformedURLException";
					}
					else {
						errorMessage="Exception";
					}
				}
				return -1;
			}
			return 1;
		}
	    @Override
	    protected void onPostExecute(Integer result){
	    	if(result==1){
	    		// The holder becomes visible only after the adapter is set; if building it throws,
	    		// the catch below logs it and visibility is not changed here.
	    		if(titleLoader!=null && titleLoader.titles!=null){
					try{
						titleAdapter=new TitleAdapter(getApplicationContext(), titleLoader.titles, titleLoader.images, titleLoader.links);
						latestAppList.setAdapter(titleAdapter);
						latestAppHolder.setVisibility(View.VISIBLE);
						// The click handler is attached only when links exist and at least one
						// image was loaded.
						if(latestAppList!=null && titleLoader!=null && titleLoader.links!=null && titleLoader.images.size() > 0){
							latestAppList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// A null link at the clicked position is ignored rather than
									// opened.
									if(titleLoader.links.get(position)!=null){
										Intent viewIntent=new Intent(Intent.ACTION_VIEW);
										viewIntent.setData(Uri.parse(titleLoader.links.get(position)));
										try{
											startActivity(viewIntent);
										}
										catch(android.content.ActivityNotFoundException anfe){
											Toast.makeText(getApplicationContext(), getString(R.string.gp_error), Toast.LENGTH_SHORT).show();
											Log.e("LWP_LOG", getString(R.string.gp_error));
										}
									}
								}
							});
						}
					}
					catch (Exception e) {
						if(e.getMessage()!=null){
							errorMessage=e.getMessage();
						}
						else{
							if(e instanceof NullPointerException){
								errorMessage="NullPointerException";
							}
							else if(e instanceof IOException){
								errorMessage="IOException";
							}
							else if(e instanceof MalformedURLException){
								errorMessage="MalformedURLException";
							}
							else {
								errorMessage="Exception";
							}
						}
						Log.e("LWP_LOG", errorMessage);
					}
				}
				else{
					Log.e("LWP_LOG", "Titles list null");
				}
	    	}
	    	else{
	    		Log.e("LWP_LOG", errorMessage);
	    	}
	    }
	}

}
