/*
 * Checks that the main menu's pager holds the New game, Rules and About pages in that order and
 * that real touch swipes move through them.
 */
package com.java.mm.reflexoid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.mm.game.multiplayer.speed.card.reflexoid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	/**
	 * Makes a leftward drag from 10 px inside the right edge: ten moves 10 ms apart, each a
	 * further 1/12 of the width to the left, then the finger is lifted at x = 10 after 110 ms; on
	 * a 360 px pager x goes 350, 320 and so on down to 50.
	 */
	private static void swipeLeft(ViewPager pager) {
		long t = SystemClock.uptimeMillis();
		int y = pager.getHeight() / 2, x = pager.getWidth() - 10;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - i * pager.getWidth() / 12, y, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 10, y, 0));
		// Idles for a second of clock time so that the pager's settling scroll finishes before
		// getCurrentItem is read.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
	}

	@Test
	public void startShowsThreeMenuPages() {
		MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vpMenu);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("New game", pager.getAdapter().getPageTitle(0));
		assertEquals("Rules", pager.getAdapter().getPageTitle(1));
		assertEquals("About", pager.getAdapter().getPageTitle(2));
		// isShown is true only if the view and all its ancestors are visible, so this proves the
		// first page is the one on screen.
		assertTrue(activity.findViewById(R.id.btStartGame).isShown());

		swipeLeft(pager);
		assertEquals(1, pager.getCurrentItem());
		swipeLeft(pager);
		assertEquals(2, pager.getCurrentItem());
		assertTrue(activity.findViewById(R.id.btRate).isShown());
	}
}
