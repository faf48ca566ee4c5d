package com.latestapps.list;

import android.content.Context;
import android.util.Xml;

import com.rocklivewallpaper.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Loads the latest-apps feed from the latest_apps_url address into three parallel lists. The
 * feed is a list of app entries, each with a title, an image address and a link:
 * {@code <apps><app><title/><image/><link/></app>...</apps>}. A missing element leaves null in
 * its list, so the lists stay aligned by position.
 */
public class TitleLoader {

	public interface LoadListener {
		void onLoaded();
	}

	public ArrayList<String> titles;
	public ArrayList<String> images;
	public ArrayList<String> links;
	LoadListener listener;

	/** The int is accepted as the callers pass it (0); nothing here reads it. */
	public TitleLoader(Context context, int unused, LoadListener listener) {
		this.listener = listener;
	}

	/** Fetches and parses the feed; any failure throws and leaves the listener uncalled. */
	public void load(Context context) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.latest_apps_url)).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		ArrayList<String> newTitles = new ArrayList<String>();
		ArrayList<String> newImages = new ArrayList<String>();
		ArrayList<String> newLinks = new ArrayList<String>();
		try {
			InputStream in = connection.getInputStream();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			String title = null, image = null, link = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					if (tag.equals("app")) { title = image = link = null; }
					else if (tag.equals("title")) { title = parser.nextText().trim(); }
					else if (tag.equals("image")) { image = parser.nextText().trim(); }
					else if (tag.equals("link")) { link = parser.nextText().trim(); }
				} else if (event == XmlPullParser.END_TAG && parser.getName().equals("app")) {
					newTitles.add(title);
					newImages.add(image);
					newLinks.add(link);
				}
			}
		} finally {
			connection.disconnect();
		}
		titles = newTitles;
		images = newImages;
		links = newLinks;
		if (listener != null) { listener.onLoaded(); }
	}
}
