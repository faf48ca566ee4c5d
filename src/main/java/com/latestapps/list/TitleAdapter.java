/*
 * Turns two position-aligned lists into list rows: row n shows titles[n] as its text and has the
 * shared ImageLoader fetch images[n] into its image view, so images must hold at least as many
 * entries as titles.
 */
package com.latestapps.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rocklivewallpaper.R;

import java.util.List;

/** List rows of the latest-apps feed: each title beside its image, by position. Taps on the links are the screen's. */
public class TitleAdapter extends BaseAdapter {

	Context context;
	List<String> titles, images;

	public TitleAdapter(Context context, List<String> titles, List<String> images, List<String> links) {
		this.context = context;
		this.titles = titles;
		this.images = images;
	}

	@Override
	public int getCount() { return titles.size(); }

	@Override
	public Object getItem(int position) { return titles.get(position); }

	@Override
	public long getItemId(int position) { return position; }

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		// A recycled row is reused as it is; only a null row is inflated, with parent supplying
		// layout params but not attached.
		if (row == null) { row = LayoutInflater.from(context).inflate(R.layout.latest_app_row, parent, false); }
		((TextView) row.findViewById(R.id.latestAppTitle)).setText(titles.get(position));
		// ImageLoader must be initialised first.
		ImageLoader.getInstance().displayImage(images.get(position), (ImageView) row.findViewById(R.id.latestAppImage));
		return row;
	}
}
