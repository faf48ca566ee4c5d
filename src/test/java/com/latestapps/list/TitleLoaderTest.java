/*
 * Tests TitleLoader.load against a local FeedServer feed: parsed entries land in three parallel
 * lists and the callback runs once after a successful load, while failures throw and never reach
 * the callback.
 */
package com.latestapps.list;

import static org.junit.Assert.*;

import android.content.Context;

import com.brasanor.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TitleLoaderTest {

	final Context context = RuntimeEnvironment.getApplication();
	final List<List<String>> seen = new ArrayList<>();
	/**
	 * The callback records the titles list at notify time; this.loader is read only when it runs,
	 * after construction.
	 */
	TitleLoader loader = new TitleLoader(context, 0, () -> seen.add(this.loader.titles));

	@Test
	public void loadsEntriesInOrderKeepingAMissingLinkInPlaceThenNotifies() throws Exception {
		// " Storm " comes back trimmed, and the second app has no link, so links keeps null at its
		// index to stay aligned with titles.
		try (FeedServer server = new FeedServer("<apps><app><title> Storm </title><image>http://x/1.png</image><link>market://a</link></app>"
				+ "<app><title>Rain</title><image>http://x/2.png</image></app></apps>")) {
			loader.load(context);
		}
		assertEquals(Arrays.asList("Storm", "Rain"), loader.titles);
		assertEquals(Arrays.asList("http://x/1.png", "http://x/2.png"), loader.images);
		assertEquals(Arrays.asList("market://a", null), loader.links);
		assertEquals(Arrays.asList(loader.titles), seen);
	}

	@Test
	public void unreachableOrMalformedFeedThrowsWithoutNotifying() throws Exception {
		assertThrows(IOException.class, () -> loader.load(context));
		try (FeedServer server = new FeedServer("<apps><app><title>Storm</title></apps>")) {
			// The first app is never closed, so parsing fails and titles stay null.
			assertThrows(org.xmlpull.v1.XmlPullParserException.class, () -> loader.load(context));
		}
		assertNull(loader.titles);
		assertTrue(seen.isEmpty());
	}
}
