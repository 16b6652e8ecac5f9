package com.java.mm.reflexoid.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.w;

import com.mm.game.multiplayer.speed.card.reflexoid.R;

/**
 * Three menu pages: new game, rules and about. a, b and c must agree on positions 0 to 2.
 */
public class MainMenuPagerAdapter extends w {
	final MainMenuActivity mainMenuActivity;

	public MainMenuPagerAdapter(MainMenuActivity mainMenuActivity, android.support.v4.app.m fm) {
		super(fm);
		this.mainMenuActivity = mainMenuActivity;
	}

	@Override
	public Fragment a(int position) {
		Fragment f = null;
		switch (position) {
		case 0: {
			// Page 0 also stores its fragment on the activity; each call replaces the stored
			// reference.
			mainMenuActivity.newGameMenu = NewGameMenuFragment.newInstance();
			f = mainMenuActivity.newGameMenu;
			break;
		}
		case 1: {
			f = RulesMenuFragment.newInstance();
			break;
		}
		case 2: {
			f = AboutMenuFragment.newInstance();
			break;
		}
		}
		// Positions outside 0 to 2 return null, and c returns a null title for them.
		return f;
	}

	@Override
	public int b() {
		return 3;
	}

	@Override
	public CharSequence c(int position) {
		String pageTitle = null;
		switch (position) {
		case 0: {
			pageTitle = this.mainMenuActivity.getResources().getString(R.string.menu_new_game);
			break;
		}
		case 1: {
			pageTitle = this.mainMenuActivity.getResources().getString(R.string.menu_rules);
			break;
		}
		case 2: {
			pageTitle = this.mainMenuActivity.getResources().getString(R.string.menu_about);
			break;
		}
		}
		return pageTitle;
	}
}
