package com.java.mm.reflexoid.activities;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.mm.game.multiplayer.speed.card.reflexoid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	@Test
	public void startShowsThreeMenuPages() {
		MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vpMenu);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("New game", pager.getAdapter().getPageTitle(0));
		assertEquals("Rules", pager.getAdapter().getPageTitle(1));
		assertEquals("About", pager.getAdapter().getPageTitle(2));
		pager.setCurrentItem(2);
		assertEquals(2, pager.getCurrentItem());
	}
}
