/*
 * Checks the videos section: the list built from the channel's videos as the server returns them,
 * newest first, with titles, descriptions and thumbnails. It also checks that tapping an item
 * opens its video with playback options, that a long press shares the title and address, and that
 * the live stream button starts the stream or warns when nothing can play it.
 */
package it.selsania.latendatvapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class VideosFragmentTest extends AppTestCase {

	@Test
	public void videosListsTheChannelAndOpensSharesOrStartsTheLiveStream() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
		ListView list = (ListView) activity.findViewById(R.id.videos_listview);
		waitFor(() -> list.getAdapter().getCount() == 3);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Dietro le quinte", text(row, R.id.video_title));
		// An entry without a description shows an empty text.
		assertEquals("", text(row, R.id.video_description));
		row = list.getAdapter().getView(1, null, list);
		assertEquals("Telegiornale del mattino", text(row, R.id.video_title));
		assertEquals("Le notizie della giornata.", text(row, R.id.video_description));
		ImageView thumbnail = (ImageView) row.findViewById(R.id.video_thumbnail);
		// The thumbnail arrives after the row is built, so the test waits on its pixel colour.
		waitFor(() -> HomeFragmentTest.color(thumbnail) == 0xFF8E24AA);
		row = list.getAdapter().getView(2, null, list);
		assertEquals("Sigla", text(row, R.id.video_title));
		// The third row still shows the loading drawable, which Robolectric records by the
		// resource id it was created from.
		assertEquals(R.drawable.ic_loading, shadowOf(((ImageView) row.findViewById(R.id.video_thumbnail)).getDrawable()).getCreatedFromResId());

		ShadowActivity shadow = shadowOf(activity);
		list.performItemClick(null, 1, 1);
		// A tap opens the video address with autoplay and loop query parameters added.
		assertEquals("http://vimeo.com/2002?autoplay=1&loop=0", shadow.getNextStartedActivity().getDataString());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Sharing sends the title as subject and the bare address, without the query, as text.
		assertEquals("Dietro le quinte", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://vimeo.com/2003", share.getStringExtra(Intent.EXTRA_TEXT));

		activity.findViewById(R.id.videos_livestream_button).performClick();
		assertEquals("rtsp://mobilestr.livestream.com/livestreamiphone/examplechannel", shadow.getNextStartedActivity().getDataString());
		// Reuses the home test's check that a missing player gives a toast and leaves the screen
		// open.
		HomeFragmentTest.assertNoPlayerForTheLiveStream(activity, R.id.videos_livestream_button);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
