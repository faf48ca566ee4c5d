// Stand-in for the ad service's client: it shows no ads, takes no events and keeps its listeners.
package com.brasanor;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class AdManager {

	public interface MessageListener {
		void onMessage(String message);
		void onEvent(String event);
	}

	static AdManager instance;
	Activity activity;
	public RelativeLayout bannerHolder;
	public final ArrayList<MessageListener> listeners = new ArrayList<MessageListener>();

	/** One client for the process; it acts for the activity it was last got for. */
	public static AdManager get(Activity activity) {
		if (instance == null) { instance = new AdManager(); }
		instance.activity = activity;
		return instance;
	}

	public void loadAds() {}

	public void setBannerHolder(RelativeLayout holder) { bannerHolder = holder; }

	public void resumeAds() {}

	public void pauseAds() {}

	public void addListener(MessageListener listener) {
		if (!listeners.contains(listener)) { listeners.add(listener); }
	}

	/** No ad takes the event, so the caller goes on by itself. */
	public boolean notifyEvent(String event) { return false; }

	/** No exit ad: the activity simply closes. */
	public void showExitAd() { activity.finish(); }
}
