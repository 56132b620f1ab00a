/*
 * Checks the info screen. The Facebook contact text must carry a followable link equal to the news
 * page link, and the version view opens a dialog only on its seventh tap.
 */
package it.selsania.latendatvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class InfoActivityTest extends AppTestCase {

	@Test
	public void facebookLinkCanBeFollowedAndSevenTapsShowTheDialog() {
		InfoActivity activity = Robolectric.setupActivity(InfoActivity.class);
		TextView facebook = (TextView) activity.findViewById(R.id.info_contact_facebook);
		assertTrue(facebook.getMovementMethod() instanceof LinkMovementMethod);
		URLSpan[] links = ((Spanned) facebook.getText()).getSpans(0, facebook.length(), URLSpan.class);
		assertEquals(NewsFragmentTest.PAGE_LINK, links[0].getURL());

		View version = activity.findViewById(R.id.info_version);
		// Six taps must leave no dialog, so the dialog needs exactly seven taps, not fewer.
		for (int i = 0; i < 6; i++) {
			version.performClick();
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		version.performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
