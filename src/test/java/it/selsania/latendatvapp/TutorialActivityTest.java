/*
 * Walks the tutorial screen step by step, where each continue button or tap reveals the next
 * views. assertShown checks every id in STEP_VIEWS, so a listed view that is visible without being
 * named fails the test. One test follows the steps with the server up and ends at the exit button,
 * which finishes the screen and asks the JVM to exit. The other stops the server and checks the
 * sample post and the page-link fallback.
 */
package it.selsania.latendatvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import stubs.StubServices;

public class TutorialActivityTest extends AppTestCase {

	/**
	 * Every assertShown call checks all of these ids. A view added to a step has to be listed here
	 * too, or its visibility goes unchecked.
	 */
	static final int[] STEP_VIEWS = {R.id.tutorial_tabs_continue_button, R.id.tutorial_tabs_text,
			R.id.tutorial_home_continue_button, R.id.tutorial_home_text, R.id.tutorial_livestream_button,
			R.id.tutorial_news_text, R.id.tutorial_fake_news, R.id.tutorial_news_longclick_text,
			R.id.tutorial_fake_news_longclick, R.id.tutorial_videos_text, R.id.tutorial_final_exit_button};

	/**
	 * Each test sets this before calling click, startNewsStep or assertShown, which all read it.
	 */
	TutorialActivity activity;

	@Test
	public void stepsRevealTheNextViewsShowTheFirstPostAndExit() throws Exception {
		activity = Robolectric.setupActivity(TutorialActivity.class);
		assertShown(R.id.tutorial_tabs_continue_button);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tutorial_welcome_message).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tutorial_exit_button).getVisibility());
		click(R.id.tutorial_tabs_continue_button);
		assertShown(R.id.tutorial_tabs_text, R.id.tutorial_home_continue_button);
		click(R.id.tutorial_home_continue_button);
		assertShown(R.id.tutorial_tabs_text, R.id.tutorial_home_text, R.id.tutorial_livestream_button);

		ShadowActivity shadow = shadowOf(activity);
		// The live stream button starts the stream, and the next started intent shows the stream
		// address.
		TextView news = startNewsStep("Mario Rossi ha pubblicato un messaggio nella bacheca de Canale Esempio");
		assertEquals("rtsp://mobilestr.livestream.com/livestreamiphone/examplechannel", shadow.getNextStartedActivity().getDataString());
		// Tapping the loaded sample post opens its link and reveals the long-press step.
		click(R.id.tutorial_fake_news);
		assertEquals("http://www.example.org/commenti?autore=mario&pagina=2", shadow.getNextStartedActivity().getDataString());
		assertShown(R.id.tutorial_tabs_text, R.id.tutorial_home_text, R.id.tutorial_news_text,
				R.id.tutorial_news_longclick_text, R.id.tutorial_fake_news_longclick);
		TextView longClick = (TextView) activity.findViewById(R.id.tutorial_fake_news_longclick);
		// The long-press view repeats the text of the loaded post.
		assertEquals(news.getText().toString(), longClick.getText().toString());
		// performLongClick returns true only if a listener handled the press.
		assertTrue(longClick.performLongClick());
		assertShown(R.id.tutorial_tabs_text, R.id.tutorial_home_text, R.id.tutorial_news_text,
				R.id.tutorial_news_longclick_text, R.id.tutorial_videos_text, R.id.tutorial_final_exit_button);

		SecurityManager before = System.getSecurityManager();
		// Allows every permission but turns System.exit into an exception, so the exit button can
		// be tested without ending the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			click(R.id.tutorial_final_exit_button);
			fail("the process was not ended");
		} catch (IllegalStateException e) {
			// The exception from checkExit arrives as the cause of a cause of the
			// IllegalStateException the click throws, and status 0 is the exit code asked for.
			assertEquals("exit 0", e.getCause().getCause().getMessage());
		} finally {
			// Restoring in finally keeps later tests from running under the exit-blocking manager.
			System.setSecurityManager(before);
		}
		// The screen was already finishing when exit was asked for.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void newsStepWithNoAnswerShowsTheSampleTextAndPageLink() throws Exception {
		// With no server, the feed request fails and the news step falls back to fixed sample
		// text.
		StubServices.stop();
		try {
			activity = Robolectric.setupActivity(TutorialActivity.class);
			click(R.id.tutorial_tabs_continue_button);
			click(R.id.tutorial_home_continue_button);
			// Checking is on only for the live stream click, so its view intent fails with a
			// toast. It is turned off again so the sample post's link can start.
			shadowOf(activity.getApplication()).checkActivities(true);
			startNewsStep("Non è stato possibile inviare la richiesta a Facebook, questa è una notizia di prova.");
			assertEquals("Nessuna applicazione per riprodurre la diretta", ShadowToast.getTextOfLatestToast());
			shadowOf(activity.getApplication()).checkActivities(false);
			click(R.id.tutorial_fake_news);
			// The fallback post opens the same page link the news header uses.
			assertEquals(NewsFragmentTest.PAGE_LINK, shadowOf(activity).getNextStartedActivity().getDataString());
		} finally {
			StubServices.start();
		}
	}

	/**
	 * Clicks through to the news step, waits until the sample post has text, then checks that text
	 * and the views shown. Callers read any intents it started afterwards.
	 */
	TextView startNewsStep(String expected) throws InterruptedException {
		click(R.id.tutorial_livestream_button);
		click(R.id.tutorial_fake_news);
		TextView news = (TextView) activity.findViewById(R.id.tutorial_fake_news);
		waitFor(() -> news.length() > 0);
		assertEquals(expected, news.getText().toString());
		assertShown(R.id.tutorial_tabs_text, R.id.tutorial_home_text, R.id.tutorial_news_text, R.id.tutorial_fake_news);
		return news;
	}

	void click(int id) {
		activity.findViewById(id).performClick();
	}

	/** Checks that of the step views just these are shown, and the others are gone. */
	void assertShown(int... shown) {
		for (int id : STEP_VIEWS) {
			boolean expected = false;
			for (int s : shown) {
				expected |= s == id;
			}
			// The resource entry name is the failure message, so a failing check names the view it
			// was about.
			assertEquals(activity.getResources().getResourceEntryName(id),
					expected ? View.VISIBLE : View.GONE, activity.findViewById(id).getVisibility());
		}
	}
}
