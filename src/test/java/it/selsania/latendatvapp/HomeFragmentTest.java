/*
 * Drives the home section through MainActivity in Robolectric against the local HTTPS server: the
 * loading dialog, the two video slots with their taps and long presses, the live stream button,
 * short or failed replies, and the offline dialog. StubServices.REPLIES overrides one path's reply
 * for a test, and HOLD keeps every reply waiting so a screen can be destroyed while its requests
 * are pending. The static helpers here are also used by the news, videos and tutorial tests.
 */
package it.selsania.latendatvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServices;

public class HomeFragmentTest extends AppTestCase {

	static final String NO_INTERNET_TOAST = "Senza internet l'applicazione sarà limitata nelle funzionalità";

	@Test
	public void homeShowsTheFirstTwoVideosWhichOpenOnTapAndShareOnLongPress() throws Exception {
		// Destroys a whole screen while its requests are still held. The activity below then loads
		// while those replies finish arriving.
		closeWhileLoading();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Right after setup, before any reply has arrived, the newest dialog is the progress one.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Caricamento dati", shadowOf(progress).getMessage().toString());
		TextView title1 = (TextView) activity.findViewById(R.id.home_video_textview_1);
		ImageView thumbnail1 = (ImageView) activity.findViewById(R.id.home_video_thumbnail_1);
		ImageView thumbnail2 = (ImageView) activity.findViewById(R.id.home_video_thumbnail_2);
		// A thumbnail counts as loaded once its top-left pixel has the colour expected of its
		// downloaded image. Waiting on the title alone would let the image checks race.
		waitFor(() -> title1.length() > 0 && color(thumbnail1) == 0xFF43A047 && color(thumbnail2) == 0xFFFB8C00);
		assertFalse(progress.isShowing());
		assertEquals("Concerto in piazza", title1.getText().toString());
		assertEquals("Intervista al sindaco", ((TextView) activity.findViewById(R.id.home_video_textview_2)).getText().toString());

		ShadowActivity shadow = shadowOf(activity);
		title1.performClick();
		// The first slot opens 1003 and the second 1002, so the slots follow the order the server
		// sends, newest first.
		assertEquals("http://vimeo.com/1003", shadow.getNextStartedActivity().getDataString());
		thumbnail2.performClick();
		assertEquals("http://vimeo.com/1002", shadow.getNextStartedActivity().getDataString());
		// A long press wraps an ACTION_SEND intent in a chooser, and the shared text is the
		// video's address.
		thumbnail2.performLongClick();
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("http://vimeo.com/1002", share.getStringExtra(Intent.EXTRA_TEXT));

		activity.findViewById(R.id.home_livestream_button).performClick();
		Intent live = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, live.getAction());
		assertEquals("rtsp://mobilestr.livestream.com/livestreamiphone/selsania", live.getDataString());
		// Runs last because it turns on activity checking, after which any started intent with no
		// matching activity fails.
		assertNoPlayerForTheLiveStream(activity, R.id.home_livestream_button);
	}

	@Test
	public void shortOrFailedRepliesCloseTheDialogAndLeaveTheEmptySlotsInert() throws Exception {
		// Three replies for the channel's videos: an empty list, a single video, and a server
		// error. Each one gets a fresh activity.
		for (StubServices.Reply reply : new StubServices.Reply[] {new StubServices.Reply(200, "[]"),
				new StubServices.Reply(200, "[{\"title\": \"Sigla\", \"url\": \"http://vimeo.com/1\", "
						+ "\"thumbnail_large\": \"https://i.vimeocdn.com/video/101_640.png\"}]"),
				new StubServices.Reply(503, "Service Unavailable")}) {
			StubServices.REPLIES.put("/api/v2/selsania/videos.json", reply);
			MainActivity activity = Robolectric.setupActivity(MainActivity.class);
			Dialog progress = ShadowDialog.getLatestDialog();
			waitFor(() -> !progress.isShowing());
			TextView title1 = (TextView) activity.findViewById(R.id.home_video_textview_1);
			// Only the single-video reply fills the first title. In all three cases the second
			// slot has no video behind it.
			assertEquals(reply.body().contains("Sigla") ? "Sigla" : "", title1.getText().toString());
			activity.findViewById(R.id.home_video_textview_2).performClick();
			activity.findViewById(R.id.home_video_thumbnail_2).performClick();
			// Tapping the empty second title or its thumbnail must start no activity.
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
	}

	/** With no app that plays the stream, the live button says so and the screen stays. */
	static void assertNoPlayerForTheLiveStream(Activity activity, int button) {
		// With activity checking on, Robolectric starts an intent only if a registered activity
		// resolves it. The stream's view intent therefore finds no player and the toast appears
		// instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.findViewById(button).performClick();
		assertEquals("Nessuna applicazione per riprodurre la diretta", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	/**
	 * Opens every section and closes the screen at once, as turning the phone does, while the
	 * replies are on their way.
	 */
	static void closeWhileLoading() {
		// Holding HOLD keeps every server handler waiting. The requests made during setup and
		// while moving to the last page are still pending when the activity is destroyed.
		StubServices.HOLD.lock();
		try {
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
			((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(2);
			controller.pause().stop().destroy();
		} finally {
			// Releasing in finally lets the held handlers answer even if setup or teardown throws.
			StubServices.HOLD.unlock();
		}
	}

	@Test
	public void offlineDialogOpensTheSettingsOrWarnsWithAToast() {
		MainActivity activity = startOffline();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Nessuna connessione ad internet", shadowOf(dialog).getTitle().toString());
		// The earliest shown dialog is no longer showing once the offline alert is up.
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the click posted before the checks read the result.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		// The positive button both opens the wireless settings and finishes the screen.
		assertTrue(activity.isFinishing());

		startOffline();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(NO_INTERNET_TOAST, ShadowToast.getTextOfLatestToast());

		// Clearing the toasts makes sure the toast checked next comes from the cancel alone.
		ShadowToast.reset();
		startOffline();
		// Cancelling the alert, as the back key does, gives the same warning as the negative
		// button.
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(NO_INTERNET_TOAST, ShadowToast.getTextOfLatestToast());
	}

	static MainActivity startOffline() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is cleared before setup, so the screen finds no connection from its
		// very first check.
		shadowOf(cm).setActiveNetworkInfo(null);
		return controller.setup().get();
	}

	static int color(ImageView view) {
		// Colour of the top-left pixel as packed ARGB, compared by the tests with the colour
		// expected of each downloaded image.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
	}
}
