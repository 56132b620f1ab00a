/*
 * Hosts three swipeable sections in a ViewPager, plus an options menu that starts the tutorial and
 * info screens. The adapter takes its page count and titles from SECTIONS, but getItem picks
 * fragments by position in a separate switch. The array order and the switch cases must therefore
 * change together.
 */
package it.selsania.latendatvapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

public class MainActivity extends FragmentActivity {

	/**
	 * Tab titles by position. Its length fixes how many pages the pager offers, so it also bounds
	 * the positions getItem and getPageTitle receive.
	 */
	static final String[] SECTIONS = {"Home", "News", "Video"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//  Sezioni Home, News e Video
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
					case 0:
						return new HomeFragment();
					case 1:
						return new NewsFragment();
					default:
						// Any position past 1 gets the videos fragment. With three titles, only
						// position 2 reaches this case.
						return new VideosFragment();
				}
			}

			@Override
			public int getCount() {
				return SECTIONS.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return SECTIONS[position];
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_tutorial:
				startActivity(new Intent(this, TutorialActivity.class));
				return true;
			case R.id.action_info:
				startActivity(new Intent(this, InfoActivity.class));
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
