package com.java.mm.reflexoid.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mm.game.multiplayer.speed.card.reflexoid.R;

/**
 * Three menu pages: new game, rules and about. getItem, getCount and getPageTitle must agree on
 * positions 0 to 2.
 */
public class MainMenuPagerAdapter extends FragmentPagerAdapter {
	final MainMenuActivity mainMenuActivity;

	public MainMenuPagerAdapter(MainMenuActivity mainMenuActivity, FragmentManager fm) {
		super(fm);
		this.mainMenuActivity = mainMenuActivity;
	}

	@Override
	public Fragment getItem(int position) {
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
		// Positions outside 0 to 2 return null, and getPageTitle returns a null title for them.
		return f;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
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
