/*
 * A preference screen that lays out R.layout.main, locks small screens to portrait and binds its
 * preferences to the UIApplication.prefsName file. It then trims the background choice list to a
 * stored count and wires a store-search link. When the parseXML string says YES, it also fetches a
 * list of titles on a background thread and shows them in a list whose rows open their links.
 * onCreate does all setup in a fixed order: content view first, then the preferences file, then
 * the XML preferences, then edits to those preferences. LoadTitlesTask shares titleLoader,
 * loadError and appList with the activity and hands results from its worker thread to the UI
 * thread.
 */
package com.brasanor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.latestapps.list.TitleAdapter;
import com.latestapps.list.TitleLoader;
import com.rocklivewallpaper.R;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Registered as a change listener on the shared preferences in onCreate and unregistered in
 * onDestroy. Changes produce no action, because onSharedPreferenceChanged has an empty body.
 */
public class WallpaperSettings extends PreferenceActivity implements
SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Read from the "Selektovano" key, which defaults to false, in onCreate and again when back is
	 * pressed.
	 */
	public boolean selected;
	/**
	 * Read once from the "Reklama" key in onCreate, defaulting to 0.
	 */
	public int adCounter;
	/**
	 * Opened in private mode on UIApplication.prefsName. This is the same file name the preference
	 * manager is pointed at in onCreate, so the screen's preferences and these reads share one
	 * store.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	/**
	 * Created and filled on the task's worker thread, then read on the UI thread in showTitles and
	 * in each row click.
	 */
	TitleLoader titleLoader;
	TitleAdapter titleAdapter;
	ListView appList;
	/**
	 * Starts empty and is overwritten with an error text when loading or showing titles fails.
	 * showTitles logs it when the load status is not 1.
	 */
	String loadError = "";
	/**
	 * Looked up by the "moreLwps" key after the XML preferences are added. It stays null if the
	 * loaded XML has no such key.
	 */
	Preference moreLwpsPref;
	/**
	 * Holds the most recently created instance. It is set in onCreate and cleared in onDestroy
	 * when it still points at this instance.
	 */
	public static Activity activity; 
	/**
	 * Number of leading background entries to offer, read from the "Brojac" key in onCreate. Only
	 * values 5 through 25 change the list.
	 */
	int bgCount;

	/**
	 * Lets the superclass handle back first, then refreshes selected from the preferences file.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		selected = prefs.getBoolean("Selektovano",false);
		getPreferenceManager().getSharedPreferences().edit().apply();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		// findViewById returns the holder only because setContentView has already inflated
		// R.layout.main.
		AdManager.get(this).setBannerHolder((RelativeLayout) findViewById(R.id.rlAdViewHolder));
		
		// densityDpi is the platform's generalized density bucket, so the diagonal computed below
		// is an estimate in inches. Example: 1080 by 1920 at 480 gives sqrt(1166400 + 3686400),
		// which is about 2202.9. Dividing by 480 gives about 4.59, which is under 6.0, so the
		// screen is locked to portrait.
		DisplayMetrics dm = getBaseContext().getResources().getDisplayMetrics();
		// Set before anything else in onCreate can fail. onDestroy clears it only while it still
		// refers to this instance.
		activity = this;
		// Screens with a diagonal under 6 inches are locked to portrait
		if (Math.sqrt(dm.widthPixels * dm.widthPixels + dm.heightPixels * dm.heightPixels) / dm.densityDpi < 6.0)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// The editor is taken once here and kept in the editor field.
		prefs = getSharedPreferences(UIApplication.prefsName, Context.MODE_PRIVATE);
		editor = prefs.edit();
		// A second registration follows on the preference manager's store. Both point at the same
		// file name, and onDestroy unregisters through the manager's store.
		prefs.registerOnSharedPreferenceChangeListener(this);

		appList = (ListView) findViewById(R.id.latestAppList);
		// Starts an asynchronous load only when the string resource equals YES, ignoring case. Any
		// other value leaves appList without an adapter.
		if (getString(R.string.parseXML).equalsIgnoreCase("YES")) { new LoadTitlesTask().execute();}

		//Injecting setting values in our variables
		selected = prefs.getBoolean("Selektovano",false);
		// If "Brojac" has never been written, the default is the integer in totalNumOfBgds minus
		// 5. Example: a resource value of 15 gives 10, so the branch for 10 below is taken.
		// parseInt throws NumberFormatException if the resource is not a plain integer.
		bgCount = prefs.getInt("Brojac",Integer.parseInt(getString(R.string.totalNumOfBgds))-5);
		adCounter = prefs.getInt("Reklama",0);

		// Must precede addPreferencesFromResource. Otherwise the XML preferences would bind to the
		// default preferences file instead of UIApplication.prefsName.
		getPreferenceManager().setSharedPreferencesName(UIApplication.prefsName);
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		// Load the preferences from an XML resource
		if (getString(R.string.particles_mode).equalsIgnoreCase("RAIN")) { addPreferencesFromResource(R.xml.wp_settings_rain); }
		else {addPreferencesFromResource(R.xml.wp_settings);}

		// Null when the chosen XML defines no "optionParallax" key, and then the title is left as
		// the XML sets it.
		CheckBoxPreference checkBoxPref = (CheckBoxPreference) findPreference("optionParallax");
		if (checkBoxPref != null){checkBoxPref.setTitle(getResources().getString(R.string.optionParallax));}
		
		/* MAIN MENU - BACKGROUNDS */
		if (bgCount==5)
		{
			// Each branch from 5 to 25 takes the first bgCount items of the names and values
			// arrays, so entry i shows bgBack[i] and stores bgBackV[i]. Both arrays need at least
			// bgCount items, and the XML must define "optionBackground", or the indexing or
			// setEntries call throws. The dialog title is optionOneTitleAddBg here; the branches
			// for 10, 15 and 19 through 25 use optionBackground instead. A bgCount outside 5 to 25
			// leaves the list exactly as the XML defines it.
			String[] bgBack = getResources().getStringArray(R.array.optionBackground_names); // base
			String[] bgBackV = getResources().getStringArray(R.array.optionBackground_values); // base

			CharSequence[] bgNames = {bgBack[0],bgBack[1]
					,bgBack[2],bgBack[3]
							,bgBack[4]};
			CharSequence[] bgNamesv = {bgBackV[0],bgBackV[1]
					,bgBackV[2],bgBackV[3]
							,bgBackV[4]};
			// setEntries and setEntryValues must receive arrays of equal length, because the list
			// maps a chosen position in one to the same position in the other.
			ListPreference bgList = (ListPreference) findPreference("optionBackground");
			bgList.setEntries(bgNames); 
			bgList.setEntryValues(bgNamesv);
			bgList.setTitle(getResources().getString(R.string.optionBackground));
			bgList.setDialogTitle(getResources().getString(R.string.optionOneTitleAddBg));
		}
		else if (bgCount==6)
		{
			// Same trimming as the branch for 5, with six leading entries.
			String[] bgBack = getResources().getStringArray(R.array.optionBackground_names); // base
			String[] bgBackV = getResources().getStringArray(R.array.optionBackground_values); // base

			CharSequence[] bgNames = {bgBack[0],bgBack[1]
					,bgBack[2],bgBack[3]
							,bgBack[4],bgBack[5]};
			CharSequence[] bgNamesv = {bgBackV[0],bgBackV[1]
					,bgBackV[2],bgBackV[3]
							,bgBackV[4],bgBackV[5]};
			ListPreference bgList = (ListPreference) findPreference("optionBackground");
			bgList.setEntries(bgNames); 
			bgList.setEntryValues(bgNamesv);
			bgList.setTitle(getResources().getString(R.string.optionBackground));
			bgList.setDialogTitle(getResources().getString(R.string.optionOneTitleAddBg));
		}
		else if (bgCount==7)
		{
			// Same trimming, with seven leading entries.
			String[] bgBack = getResources().getStringArray(R.array.optionBackground_names); // base
			String[] bgBackV = getResources().getStringArray(R.array.optionBackground_values); // base

			CharSequence[] bgNames = {bgBack[0],bgBack[1]
					,bgBack[2],bgBack[3]
							,bgBack[4],bgBack[5],bgBack[6]};
			CharSequence[] bgNamesv = {bgBackV[0],bgBackV[1]
					,bgBackV[2],bgBackV[3]
							,bgBackV[4],bgBackV[5],bgBackV[6]};
			ListPreference bgList = (ListPreference) findPreference("optionBackground");
			bgList.setEntries(bgNames); 
			bgList.setEntryValues(bgNamesv);
			bgList.setTitle(getResources().getString(R.string.optionBackground));
			bgList.setDialogTitle(getResources().getString(R.string.optionOneTitleAddBg));
		}
		else if (bgCount==8)
		{
			// Same trimming, with eight leading entries.
			String[] bgBack = getResources().getStringArray(R.array.optionBackground_names); // base
			String[] bgBackV = getResources().getStringArray(R.array.optionBackground_values); // base

			CharSequence[] bgNames = {bgBack[0],bgBack[1]
					,bgBack[2],bgBack[3]
							,bgBack[4],bgBack[5],bgBack[6],bgBack[7]};
			CharSequence[] bgNamesv = {bgBackV[0],bgBackV[1]
					,bgBackV[2],bgBackV[3]
							,bgBackV[4],bgBackV[5],bgBackV[6],bgBackV[7]};
			ListPreference bgList = (ListPreference) findPreference("optionBackground");
			bgList.setEntries(bgNames); 
			bgList.setEntryValues(bgNamesv);
			bgList.setTitle(getResources().getString(R.string.optionBackground));
			bgList.setDialogTitle(getResources().getString(R.string.optionOneTitleAddBg));
		}
		else if (bgCount==9)
		{
			// Same trimming, with nine leading entries.
			String[] bgBack = getResources().getStringArray(R.array.optionBackground_names); // base
			String[] bgBackV = getResources().getStringArray(R.array.optionBackground_values); // base

			CharSequence[] bgNames = {bgBack[0],bgBack[1]
					,bgBack[2],bgBack[3]
							,bgBack[4],bgBack[5],bgBack[6],bgBack[7],bgBack[8]};
			CharSequence[] bgNamesv = {bgBackV[0],bgBackV[1]
					,bgBackV[2],bgBackV[3]
							,bgBackV[4],bgBackV[5],bgBackV[6],bgBackV[7],bgBackV[8]};
			ListPreference bgList = (ListPreference) findPreference("optionBackground");
			bgList.setEntries(bgNames); 
			bgList.setEntryValues(bgNamesv);
			bgList.setTitle(getResources().getString(R.string.optionBackground));
			bgList.setDialogTitle(getResources().getString(R.string.optionOneTitleAddBg));
		}
		else if (bgCount==10)
		{
			// Same trimming, with ten leading entries; the dialog title here is optionBackground.
			String[] bgBack = getResources().getStringArray(R.array.optionBackground_names); // base
			String[] bgBackV = getResources().getStringArray(R.array.optionBackground_values); // base

			CharSequence[] bgNames = {bgBack[0],bgBack[1]
					,bgBack[2],bgBack[3]
							,bgBack[4],bgBack[5],bgBack[6],bgBack[7],bgBack[8],bgBack[9]};
			CharSequence[] bgNamesv = {bgBackV[0],bgBackV[1]
					,bgBackV[2],bgBackV[3]
							,bgBackV[4],bgBackV[5],bgBackV[6],bgBackV[7],bgBackV[8],bgBackV[9]};
			ListPreference bgList = (ListPreference) findPreference("optionBackground");
			bgList.setEntries(bgNames); 
			bgList.setEntryValues(bgNamesv);
			bgList.setTitle(getResources().getString(R.string.optionBackground));
			bgList.setDialogTitle(getResources().getString(R.string.optionBackground));
		}
		else if (bgCount==11)
		{
			// Same trimming, with eleven leading entries.
			String[] bgBack = getResources().getStringArray(R.array.optionBackground_names); // base
			String[] bgBackV = getResources().getStringArray(R.array.optionBackground_values); // base

			CharSequence[] bgNames = {bgBack[0],bgBack[1]
					,bgBack[2],bgBack[3]
							,bgBack[4],bgBack[5],bgBack[6],bgBack[7],bgBack[8],bgBack[9],bgBack[10]};
			CharSequence[] bgNamesv = {bgBackV[0],bgBackV[1]
					,bgBackV[2],bgBackV[3]
							,bgBackV[4],bgBackV[5],bgBackV[6],bgBackV[7],bgBackV[8],bgBackV[9],bgBackV[10]};
			ListPreference bgList = (ListPreference) findPreference("optionBackground");
			bgList.setEntries(bgNames); 
			bgList.setEntryValues(bgNamesv);
			bgList.setTitle(getResources().getString(R.string.optionBackground));
			bgList.setDialogTitle(getResources().getString(R.string.optionOneTitleAddBg));
		}
		else if (bgCount==12)
		{
			String[] bgBack = getResources().getStringArray(R.array.optionBackground_names); // base
			String[] bgBackV = getResources().getStringArray(R.array.optionBackground_values); // base

			CharSequence[] bgNames = {bgBack[0],bgBack[1]
					,bgBack[2],bgBack[3]
							,bgBack[4],bgBack[5],bgBack[6],bgBack[7],bgBack[8],bgBack[9],bgBack[10],bgBack[11]};
			CharSequence[] bgNamesv = {bgBackV[0],bgBackV[1]
					,bgBackV[2],bgBackV[3]
							,bgBackV[4],bgBackV[5],bgBackV[6],bgBackV[7],bgBackV[8],bgBackV[9],bgBackV[10],bgBackV[11]};
			ListPreference bgList = (ListPreference) findPreference("optionBackground");
			bgList.setEntries(bgNames); 
			bgList.setEntryValues(bgNamesv);
			bgList.setTitle(getResources().getString(R.string.optionBackground));
			bgList.setDialogTitle(getResources().getString(R.string.optionOneTitleAddBg));
		}
		else if (bgCount==13)
		{
			String[] bgBack = getResources().getStringArray(R.array.optionBackground_names); // base
			String[] bgBackV = getResources().getStringArray(R.array.optionBackground_values); // base

			CharSequence[] bgNames = {bgBack[0],bgBack[1]
					,bgBack[2],bgBack[3]
							,bgBack[4],bgBack[5],bgBack[6],bgBack[7],bgBack[8],bgBack[9],bgBack[10],bgBack[11],bgBack[12]};
			CharSequence[] bgNamesv = {bgBackV[0],bgBackV[1]
					,bgBackV[2],bgBackV[3]
							,bgBackV[4],bgBackV[5],bgBackV[6],bgBackV[7],bgBackV[8],bgBackV[9],bgBackV[10],bgBackV[11],bgBackV[12]};
			ListPreference bgList = (ListPreference) findPreference("optionBackground");
			bgList.setEntries(bgNames); 
			bgList.setEntryValues(bgNamesv);
			bgList.setTitle(getResources().getString(R.string.optionBackground));
			bgList.setDialogTitle(getResources().getString(R.string.optionOneTitleAddBg));
		}
		else if (bgCount==14)
		{
			String[] bgBack = getResources().getStringArray(R.array.optionBackground_names); // base
			String[] bgBackV = getResources().getStringArray(R.array.optionBackground_values); // base

			CharSequence[] bgNames = {bgBack[0],bgBack[1]
					,bgBack[2],bgBack[3]
							,bgBack[4],bgBack[5],bgBack[6],bgBack[7],bgBack[8],bgBack[9],bgBack[10],bgBack[11],bgBack[12],bgBack[13]};
			CharSequence[] bgNamesv = {bgBackV[0],bgBackV[1]
					,bgBackV[2],bgBackV[3]
							,bgBackV[4],bgBackV[5],bgBackV[6],bgBackV[7],bgBackV[8],bgBackV[9],bgBackV[10],bgBackV[11],bgBackV[12],bgBackV[13]};
			ListPreference bgList = (ListPreference) findPreference("optionBackground");
			bgList.setEntries(bgNames); 
			bgList.setEntryValues(bgNamesv);
			bgList.setTitle(getResources().getString(R.string.optionBackground));
			bgList.setDialogTitle(getResources().getString(R.string.optionOneTitleAddBg));
		}
		else if (bgCount==15)
		{
			// Same trimming, with fifteen leading entries; the dialog title here is
			// optionBackground.
			String[] bgBack = getResources().getStringArray(R.array.optionBackground_names); // base
			String[] bgBackV = getResources().getStringArray(R.array.optionBackground_values); // base

			CharSequence[] bgNames = {bgBack[0],bgBack[1]
					,bgBack[2],bgBack[3]
							,bgBack[4],bgBack[5],bgBack[6],bgBack[7],bgBack[8],bgBack[9],bgBack[10],bgBack[11],bgBack[12],bgBack[13],bgBack[14]};
			CharSequence[] bgNamesv = {bgBackV[0],bgBackV[1]
					,bgBackV[2],bgBackV[3]
							,bgBackV[4],bgBackV[5],bgBackV[6],bgBackV[7],bgBackV[8],bgBackV[9],bgBackV[10],bgBackV[11],bgBackV[12],bgBackV[13],bgBackV[14]};
			ListPreference bgList = (ListPreference) findPreference("optionBackground");
			bgList.setEntries(bgNames); 
			bgList.setEntryValues(bgNamesv);
			bgList.setTitle(getResources().getString(R.string.optionBackground));
			bgList.setDialogTitle(getResources().getString(R.string.optionBackground));
		}
		else if (bgCount==16)
		{
			String[] bgBack = getResources().getStringArray(R.array.optionBackground_names); // base
			String[] bgBackV = getResources().getStringArray(R.array.optionBackground_values); // base

			CharSequence[] bgNames = {bgBack[0],bgBack[1]
					,bgBack[2],bgBack[3]
							,bgBack[4],bgBack[5],bgBack[6],bgBack[7],bgBack[8],bgBack[9],bgBack[10],bgBack[11],bgBack[12],bgBack[13],bgBack[14],bgBack[15]};
			CharSequence[] bgNamesv = {bgBackV[0],bgBackV[1]
					,bgBackV[2],bgBackV[3]
							,bgBackV[4],bgBackV[5],bgBackV[6],bgBackV[7],bgBackV[8],bgBackV[9],bgBackV[10],bgBackV[11],bgBackV[12],bgBackV[13],bgBackV[14],bgBackV[15]};
			ListPreference bgList = (ListPreference) findPreference("optionBackground");
			bgList.setEntries(bgNames); 
			bgList.setEntryValues(bgNamesv);
			bgList.setTitle(getResources().getString(R.string.optionBackground));
			bgList.setDialogTitle(getResources().getString(R.string.optionOneTitleAddBg));
		}
		else if (bgCount==17)
		{
			String[] bgBack = getResources().getStringArray(R.array.optionBackground_names); // base
			String[] bgBackV = getResources().getStringArray(R.array.optionBackground_values); // base

			CharSequence[] bgNames = {bgBack[0],bgBack[1]
					,bgBack[2],bgBack[3]
							,bgBack[4],bgBack[5],bgBack[6],bgBack[7],bgBack[8],bgBack[9],bgBack[10],bgBack[11],bgBack[12],bgBack[13],bgBack[14],bgBack[15],bgBack[16]};
			CharSequence[] bgNamesv = {bgBackV[0],bgBackV[1]
					,bgBackV[2],bgBackV[3]
							,bgBackV[4],bgBackV[5],bgBackV[6],bgBackV[7],bgBackV[8],bgBackV[9],bgBackV[10],bgBackV[11],bgBackV[12],bgBackV[13],bgBackV[14],bgBackV[15],bgBackV[16]};
			ListPreference bgList = (ListPreference) findPreference("optionBackground");
			bgList.setEntries(bgNames); 
			bgList.setEntryValues(bgNamesv);
			bgList.setTitle(getResources().getString(R.string.optionBackground));
			bgList.setDialogTitle(getResources().getString(R.string.optionOneTitleAddBg));
		}
		else if (bgCount==18)
		{
			String[] bgBack = getResources().getStringArray(R.array.optionBackground_names); // base
			String[] bgBackV = getResources().getStringArray(R.array.optionBackground_values); // base

			CharSequence[] bgNames = {bgBack[0],bgBack[1]
					,bgBack[2],bgBack[3]
							,bgBack[4],bgBack[5],bgBack[6],bgBack[7],bgBack[8],bgBack[9],bgBack[10],bgBack[11],bgBack[12],bgBack[13],bgBack[14],bgBack[15],bgBack[16],bgBack[17]};
			CharSequence[] bgNamesv = {bgBackV[0],bgBackV[1]
					,bgBackV[2],bgBackV[3]
							,bgBackV[4],bgBackV[5],bgBackV[6],bgBackV[7],bgBackV[8],bgBackV[9],bgBackV[10],bgBackV[11],bgBackV[12],bgBackV[13],bgBackV[14],bgBackV[15],bgBackV[16],bgBackV[17]};
			ListPreference bgList = (ListPreference) findPreference("optionBackground");
			bgList.setEntries(bgNames); 
			bgList.setEntryValues(bgNamesv);
			bgList.setTitle(getResources().getString(R.string.optionBackground));
			bgList.setDialogTitle(getResources().getString(R.string.optionOneTitleAddBg));
		}
		else if (bgCount==19)
		{
			// From nineteen up to twenty-five entries, each branch sets the dialog title to
			// optionBackground.
			String[] bgBack = getResources().getStringArray(R.array.optionBackground_names); // base
			String[] bgBackV = getResources().getStringArray(R.array.optionBackground_values); // base

			CharSequence[] bgNames = {bgBack[0],bgBack[1]
					,bgBack[2],bgBack[3]
							,bgBack[4],bgBack[5],bgBack[6],bgBack[7],bgBack[8],bgBack[9],bgBack[10],bgBack[11],bgBack[12],bgBack[13],bgBack[14],bgBack[15],bgBack[16],bgBack[17],bgBack[18]};
			CharSequence[] bgNamesv = {bgBackV[0],bgBackV[1]
					,bgBackV[2],bgBackV[3]
							,bgBackV[4],bgBackV[5],bgBackV[6],bgBackV[7],bgBackV[8],bgBackV[9],bgBackV[10],bgBackV[11],bgBackV[12],bgBackV[13],bgBackV[14],bgBackV[15],bgBackV[16],bgBackV[17],bgBackV[18]};
			ListPreference bgList = (ListPreference) findPreference("optionBackground");
			bgList.setEntries(bgNames); 
			bgList.setEntryValues(bgNamesv);
			bgList.setTitle(getResources().getString(R.string.optionBackground));
			bgList.setDialogTitle(getResources().getString(R.string.optionBackground));
		}
		else if (bgCount==20)
		{
			String[] bgBack = getResources().getStringArray(R.array.optionBackground_names); // base
			String[] bgBackV = getResources().getStringArray(R.array.optionBackground_values); // base

			CharSequence[] bgNames = {bgBack[0],bgBack[1]
					,bgBack[2],bgBack[3]
							,bgBack[4],bgBack[5],bgBack[6],bgBack[7],bgBack[8],bgBack[9],bgBack[10],bgBack[11],bgBack[12],bgBack[13],bgBack[14],bgBack[15],bgBack[16],bgBack[17],bgBack[18],bgBack[19]};
			CharSequence[] bgNamesv = {bgBackV[0],bgBackV[1]
					,bgBackV[2],bgBackV[3]
							,bgBackV[4],bgBackV[5],bgBackV[6],bgBackV[7],bgBackV[8],bgBackV[9],bgBackV[10],bgBackV[11],bgBackV[12],bgBackV[13],bgBackV[14],bgBackV[15],bgBackV[16],bgBackV[17],bgBackV[18],bgBackV[19]};
			ListPreference bgList = (ListPreference) findPreference("optionBackground");
			bgList.setEntries(bgNames); 
			bgList.setEntryValues(bgNamesv);
			bgList.setTitle(getResources().getString(R.string.optionBackground));
			bgList.setDialogTitle(getResources().getString(R.string.optionBackground));
		}
		else if (bgCount==21)
		{
			String[] bgBack = getResources().getStringArray(R.array.optionBackground_names); // base
			String[] bgBackV = getResources().getStringArray(R.array.optionBackground_values); // base

			CharSequence[] bgNames = {bgBack[0],bgBack[1]
					,bgBack[2],bgBack[3]
							,bgBack[4],bgBack[5],bgBack[6],bgBack[7],bgBack[8],bgBack[9],bgBack[10],bgBack[11],bgBack[12],bgBack[13],bgBack[14],bgBack[15],bgBack[16],bgBack[17],bgBack[18],bgBack[19],bgBack[20]};
			CharSequence[] bgNamesv = {bgBackV[0],bgBackV[1]
					,bgBackV[2],bgBackV[3]
							,bgBackV[4],bgBackV[5],bgBackV[6],bgBackV[7],bgBackV[8],bgBackV[9],bgBackV[10],bgBackV[11],bgBackV[12],bgBackV[13],bgBackV[14],bgBackV[15],bgBackV[16],bgBackV[17],bgBackV[18],bgBackV[19],bgBackV[20]};
			ListPreference bgList = (ListPreference) findPreference("optionBackground");
			bgList.setEntries(bgNames); 
			bgList.setEntryValues(bgNamesv);
			bgList.setTitle(getResources().getString(R.string.optionBackground));
			bgList.setDialogTitle(getResources().getString(R.string.optionBackground));
		}
		else if (bgCount==22)
		{
			String[] bgBack = getResources().getStringArray(R.array.optionBackground_names); // base
			String[] bgBackV = getResources().getStringArray(R.array.optionBackground_values); // base

			CharSequence[] bgNames = {bgBack[0],bgBack[1]
					,bgBack[2],bgBack[3]
							,bgBack[4],bgBack[5],bgBack[6],bgBack[7],bgBack[8],bgBack[9],bgBack[10],bgBack[11],bgBack[12],bgBack[13],bgBack[14],bgBack[15],bgBack[16],bgBack[17],bgBack[18],bgBack[19],bgBack[20],bgBack[21]};
			CharSequence[] bgNamesv = {bgBackV[0],bgBackV[1]
					,bgBackV[2],bgBackV[3]
							,bgBackV[4],bgBackV[5],bgBackV[6],bgBackV[7],bgBackV[8],bgBackV[9],bgBackV[10],bgBackV[11],bgBackV[12],bgBackV[13],bgBackV[14],bgBackV[15],bgBackV[16],bgBackV[17],bgBackV[18],bgBackV[19],bgBackV[20],bgBackV[21]};
			ListPreference bgList = (ListPreference) findPreference("optionBackground");
			bgList.setEntries(bgNames); 
			bgList.setEntryValues(bgNamesv);
			bgList.setTitle(getResources().getString(R.string.optionBackground));
			bgList.setDialogTitle(getResources().getString(R.string.optionBackground));
		}
		else if (bgCount==23)
		{
			String[] bgBack = getResources().getStringArray(R.array.optionBackground_names); // base
			String[] bgBackV = getResources().getStringArray(R.array.optionBackground_values); // base

			CharSequence[] bgNames = {bgBack[0],bgBack[1]
					,bgBack[2],bgBack[3]
							,bgBack[4],bgBack[5],bgBack[6],bgBack[7],bgBack[8],bgBack[9],bgBack[10],bgBack[11],bgBack[12],bgBack[13],bgBack[14],bgBack[15],bgBack[16],bgBack[17],bgBack[18],bgBack[19],bgBack[20],bgBack[21],bgBack[22]};
			CharSequence[] bgNamesv = {bgBackV[0],bgBackV[1]
					,bgBackV[2],bgBackV[3]
							,bgBackV[4],bgBackV[5],bgBackV[6],bgBackV[7],bgBackV[8],bgBackV[9],bgBackV[10],bgBackV[11],bgBackV[12],bgBackV[13],bgBackV[14],bgBackV[15],bgBackV[16],bgBackV[17],bgBackV[18],bgBackV[19],bgBackV[20],bgBackV[21],bgBackV[22]};
			ListPreference bgList = (ListPreference) findPreference("optionBackground");
			bgList.setEntries(bgNames); 
			bgList.setEntryValues(bgNamesv);
			bgList.setTitle(getResources().getString(R.string.optionBackground));
			bgList.setDialogTitle(getResources().getString(R.string.optionBackground));
		}
		else if (bgCount==24)
		{
			String[] bgBack = getResources().getStringArray(R.array.optionBackground_names); // base
			String[] bgBackV = getResources().getStringArray(R.array.optionBackground_values); // base

			CharSequence[] bgNames = {bgBack[0],bgBack[1]
					,bgBack[2],bgBack[3]
							,bgBack[4],bgBack[5],bgBack[6],bgBack[7],bgBack[8],bgBack[9],bgBack[10],bgBack[11],bgBack[12],bgBack[13],bgBack[14],bgBack[15],bgBack[16],bgBack[17],bgBack[18],bgBack[19],bgBack[20],bgBack[21],bgBack[22],bgBack[23]};
			CharSequence[] bgNamesv = {bgBackV[0],bgBackV[1]
					,bgBackV[2],bgBackV[3]
							,bgBackV[4],bgBackV[5],bgBackV[6],bgBackV[7],bgBackV[8],bgBackV[9],bgBackV[10],bgBackV[11],bgBackV[12],bgBackV[13],bgBackV[14],bgBackV[15],bgBackV[16],bgBackV[17],bgBackV[18],bgBackV[19],bgBackV[20],bgBackV[21],bgBackV[22],bgBackV[23]};
			ListPreference bgList = (ListPreference) findPreference("optionBackground");
			bgList.setEntries(bgNames); 
			bgList.setEntryValues(bgNamesv);
			bgList.setTitle(getResources().getString(R.string.optionBackground));
			bgList.setDialogTitle(getResources().getString(R.string.optionBackground));
		}
		else if (bgCount==25)
		{
			// The largest handled count: both arrays need at least 25 items. A bgCount above 25
			// falls through and leaves the full XML list.
			String[] bgBack = getResources().getStringArray(R.array.optionBackground_names); // base
			String[] bgBackV = getResources().getStringArray(R.array.optionBackground_values); // base

			CharSequence[] bgNames = {bgBack[0],bgBack[1]
					,bgBack[2],bgBack[3]
							,bgBack[4],bgBack[5],bgBack[6],bgBack[7],bgBack[8],bgBack[9],bgBack[10],bgBack[11],bgBack[12],bgBack[13],bgBack[14],bgBack[15],bgBack[16],bgBack[17],bgBack[18],bgBack[19],bgBack[20],bgBack[21],bgBack[22],bgBack[23],bgBack[24]};
			CharSequence[] bgNamesv = {bgBackV[0],bgBackV[1]
					,bgBackV[2],bgBackV[3]
							,bgBackV[4],bgBackV[5],bgBackV[6],bgBackV[7],bgBackV[8],bgBackV[9],bgBackV[10],bgBackV[11],bgBackV[12],bgBackV[13],bgBackV[14],bgBackV[15],bgBackV[16],bgBackV[17],bgBackV[18],bgBackV[19],bgBackV[20],bgBackV[21],bgBackV[22],bgBackV[23],bgBackV[24]};
			ListPreference bgList = (ListPreference) findPreference("optionBackground");
			bgList.setEntries(bgNames); 
			bgList.setEntryValues(bgNamesv);
			bgList.setTitle(getResources().getString(R.string.optionBackground));
			bgList.setDialogTitle(getResources().getString(R.string.optionBackground));
		}
	
		// Checking more LWPs preference
		moreLwpsPref = findPreference("moreLwps");
		// The click handler is attached only when the loaded XML defines "moreLwps".
		if (moreLwpsPref != null)
		{
			moreLwpsPref.setOnPreferenceClickListener
			(
				new Preference.OnPreferenceClickListener()
				{
					@Override
					public boolean onPreferenceClick(Preference preference)
					{  
				        // The first attempt uses the market scheme with the moreLWPsChannelName
				        // publisher name. Without an app that handles that scheme, startActivity
				        // throws and control moves to the web fallback.
				        Intent i = new Intent(Intent.ACTION_VIEW);  
				        i.setData(Uri.parse("market://search?q=pub:" + getString(R.string.moreLWPsChannelName))); 
				        try
				        {
				        	startActivity(i); 
				        }
				        catch(Exception e)
				        {
				        	// Reuses the same intent with only its data replaced by an http store
				        	// search for the same publisher. If no app can open that either, a
				        	// short toast with gp_error is shown instead of crashing.
				        	try 
				        	{
				        		// Open google play in browser
				        		i.setData(Uri.parse("http://play.google.com/store/search?q=pub:" + getString(R.string.moreLWPsChannelName)));
				        		startActivity(i);
			        		}
				        	catch(Exception e2)
				        	{
						        Toast.makeText(getApplicationContext(), getString(R.string.gp_error), Toast.LENGTH_SHORT).show(); 
				        	}
				        }
				        // Returning true marks the click as handled whether or not an activity was
				        // started.
				        return true;
				    }
				}
			);
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {}

	/**
	 * Unregisters only the manager's store listener. The static reference is cleared only when it
	 * is still this instance, so a newer instance that has already run onCreate keeps its own
	 * reference.
	 */
	@Override
	protected void onDestroy() {
		// Unregister preference changes listener
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		if (activity == this) activity = null;

		super.onDestroy();
	}

	/**
	 * Only delegates to the superclass.
	 */
	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	/**
	 * Moves the title load off the UI thread. doInBackground returns 1 on success or -1 on
	 * failure, and onPostExecute passes that status to showTitles on the UI thread. Params are
	 * accepted but unused by loadTitles.
	 */
	class LoadTitlesTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			return loadTitles(params);
		}

		/**
		 * Creates a fresh TitleLoader each run and replaces any earlier one. Any exception from
		 * load is turned into an error text and status -1, so nothing is thrown past the worker
		 * thread.
		 */
		protected Integer loadTitles(Integer... params) {
			titleLoader = new TitleLoader(getApplicationContext(), 0, null);
			try{
				titleLoader.load(getApplicationContext());
			}
			catch(Exception e){
				// The exception message is preferred. Only when it is null is a fixed label chosen
				// from the exception type, checked in the order listed.
				if (e.getMessage() != null) { loadError = e.getMessage(); }
				else if (e instanceof NullPointerException) { loadError = "NullPointerException"; }
				else if (e instanceof IOException) { loadError = "IOException"; }
				else if (e instanceof MalformedURLException) { loadError = "MalformedURLException"; }
				else { loadError = "Exception"; }
				return -1;
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer status) {
			showTitles(status);
		}

		/**
		 * Runs on the UI thread. Status 1 with a non-null titles list builds the adapter. Status 1
		 * with null titles logs "Titles list null". Any other status logs loadError as set by
		 * loadTitles.
		 */
		protected void showTitles(Integer status) {
			if (status == 1) {
				if (titleLoader != null && titleLoader.titles != null) {
					try{
						// titles, images and links are passed as parallel lists, and row position N
						// uses element N of each.
						titleAdapter = new TitleAdapter(getApplicationContext(), titleLoader.titles, 
								titleLoader.images, titleLoader.links);
						// appList comes from R.layout.main in onCreate; a layout without
						// latestAppList would make this throw, and that is caught below.
						appList.setAdapter(titleAdapter);

						// The click listener is installed only when images is non-empty. Each tap
						// indexes links by row position, so links must be at least as long as the
						// shown list.
						if(appList != null && titleLoader != null && titleLoader.links != null 
								&& titleLoader.images.size()>0){
							// The listener closes over the titleLoader field, not a copy of it. A
							// tap therefore reads whatever loader the field holds at that moment.
							appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView parent, View v, int position, long id) {
									// A null link at the tapped position is ignored. A non-null
									// one is opened with ACTION_VIEW, and a missing handler shows
									// a toast and logs gp_error instead of crashing.
									if(titleLoader.links.get(position) != null){
										Intent i = new Intent(Intent.ACTION_VIEW);  
										i.setData(Uri.parse(titleLoader.links.get(position))); 
										try{
											startActivity(i);
										}
										catch(ActivityNotFoundException e){
											Toast.makeText(getApplicationContext(), getString(R.string.gp_error), Toast.LENGTH_SHORT).show();
											Log.e("LWP_LOG", getString(R.string.gp_error));
										}
									}
								}
							});
						}
					} 
					catch(Exception e) {
						// Errors from building the adapter or the listener are reduced to one text
						// by the same rules as in loadTitles and only logged, so the list may stay
						// empty.
						if (e.getMessage() != null) { loadError = e.getMessage(); }
						else if (e instanceof NullPointerException) { loadError = "NullPointerException"; }
						else if (e instanceof IOException) { loadError = "IOException"; }
						else if (e instanceof MalformedURLException) { loadError = "MalformedURLException"; }
						else { loadError = "Exception"; }
						Log.e("LWP_LOG", loadError);
					}
				}
				else { Log.e("LWP_LOG", "Titles list null"); }
			}
			else { 
				Log.e("LWP_LOG", loadError);  
			}
		}
	}
}
