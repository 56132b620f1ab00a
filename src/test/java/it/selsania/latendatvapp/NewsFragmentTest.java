/*
 * Checks the news section. The header's link must equal the page link, which is shared with other
 * tests. The list must hold the posts built from the feed the local server returns, taps must open
 * a post's link and long presses share it. When no server answers, both error toasts must appear.
 */
package it.selsania.latendatvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServices;

public class NewsFragmentTest extends AppTestCase {

	/**
	 * The info screen's contact link and the tutorial's fallback post must carry this same link.
	 */
	static final String PAGE_LINK = "https://www.facebook.com/pages/Canale-Esempio/PAGE_ID?ref=aymt_homepage_panel";

	@Test
	public void newsListsThePagePostsByTheirRulesAndOpensOrSharesTheirLinks() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
		TextView header = (TextView) activity.findViewById(R.id.news_header);
		assertTrue(header.getMovementMethod() instanceof LinkMovementMethod);
		URLSpan[] links = ((Spanned) header.getText()).getSpans(0, header.length(), URLSpan.class);
		assertEquals(PAGE_LINK, links[0].getURL());

		ListView list = (ListView) activity.findViewById(R.id.news_listview);
		// The feed yields four rows, and each assertion below pins how one kind of post is turned
		// into text.
		waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("Mario Rossi ha pubblicato un messaggio nella bacheca de La Tenda Tv", row(list, 0));
		assertEquals("Sabato sera concerto in piazza, in diretta sul canale!\nPubblicato: 2014-05-01 10:20:30", row(list, 1));
		assertEquals("La Tenda Tv ha aggiornato la sua immagine del profilo.", row(list, 2));
		// A post with nothing to show gets a fixed placeholder text.
		assertEquals("Messaggio vuoto", row(list, 3));

		ShadowActivity shadow = shadowOf(activity);
		// Position 1 is the post that carries a link.
		list.performItemClick(null, 1, 1);
		assertEquals("http://www.example.org/concerto?giorno=sabato&ora=21", shadow.getNextStartedActivity().getDataString());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("http://www.example.org/concerto?giorno=sabato&amp;ora=21", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void failedRequestsShowTheirToasts() throws Exception {
		// Stopping the server makes both the feed and the video requests fail. The start call in
		// finally restores it for later tests, since start creates a server only when none is
		// running.
		StubServices.stop();
		try {
			HomeFragmentTest.closeWhileLoading();
			MainActivity activity = Robolectric.setupActivity(MainActivity.class);
			((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
			waitFor(() -> ShadowToast.showedToast("Problema nella ricezione dati da Facebook")
					&& ShadowToast.showedToast("Problema nella ricezione dati da Vimeo"));
		} finally {
			StubServices.start();
		}
	}

	static String row(ListView list, int position) {
		// Asks the adapter for a new row view with no recycled view, so the text check does not
		// depend on the list's layout.
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}
}
