/*
 * Checks the main screen's pager and options menu. It expects three titled sections whose layouts
 * can be found as the pager moves, and menu items that start the tutorial and info activities.
 */
package it.selsania.latendatvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class MainActivityTest extends AppTestCase {

	@Test
	public void startShowsTheThreeSectionsAndTheMenuOpensTutorialAndInfo() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("Home", pager.getAdapter().getPageTitle(0));
		assertNotNull(activity.findViewById(R.id.home_livestream_button));
		pager.setCurrentItem(1);
		assertEquals("News", pager.getAdapter().getPageTitle(1));
		assertNotNull(activity.findViewById(R.id.news_listview));
		pager.setCurrentItem(2);
		assertEquals("Video", pager.getAdapter().getPageTitle(2));
		assertNotNull(activity.findViewById(R.id.videos_listview));

		// Idles the main looper before the menu checks, so any work posted during setup and paging
		// has run.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity shadow = shadowOf(activity);
		assertNotNull(shadow.getOptionsMenu().findItem(R.id.action_tutorial));
		shadow.clickMenuItem(R.id.action_tutorial);
		// Menu clicks go through onOptionsItemSelected, and each started intent names its target
		// activity class.
		assertEquals(TutorialActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		shadow.clickMenuItem(R.id.action_info);
		assertEquals(InfoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}
}
