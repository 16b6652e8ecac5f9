/*
 * Runs the main menu: a ViewPager of menu pages, a banner AdView and an InterstitialAd, each ad
 * with a listener that holds this activity. Games are started for a result with GAME_REQUEST, and
 * a RESULT_OK coming back triggers loading the interstitial. The time an ad was opened is kept in
 * preferences, and hideAdsIfExpired compares it with the clock to decide whether to hide the
 * banner. isResumed mirrors the resumed state for code holding this activity.
 */
package com.java.mm.reflexoid.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.java.mm.reflexoid.ui.AppRatingHelper;
import com.mm.game.multiplayer.speed.card.reflexoid.R;

/**
 * The launcher: three menu pages reached by swiping, a banner ad below them, and an interstitial
 * ad after each game.
 */
public class MainMenuActivity extends FragmentActivity {

	/**
	 * onActivityResult matches this value; NewGameMenuFragment starts the game with it.
	 */
	static final int GAME_REQUEST = 1;
	static final String PREFERENCES_NAME = "MainMenuActivity.Prefs";
	static final String PREFS_AD_OPEN_TIME = "AD_OPEN_TIME";
	/**
	 * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
	 */
	static final long AD_EXPIRY_MILLIS = 60 * 60 * 1000L;

	NewGameMenuFragment newGameMenu;
	boolean isResumed;
	InterstitialAd interstitialAd;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The new default handler also receives the previous default handler, not just this
		// activity.
		Thread.setDefaultUncaughtExceptionHandler(
				new AdWorkerExceptionHandler(this, Thread.getDefaultUncaughtExceptionHandler()));
		setContentView(R.layout.main_menu_activity);
		((ViewPager) findViewById(R.id.vpMenu)).setAdapter(new MainMenuPagerAdapter(this, getSupportFragmentManager()));

		adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new MainMenuAdListener(this));
		adView.loadAd();
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdListener(new MainMenuAdRefreshListener(this));

		// Counting only on a fresh create keeps a rotation from counting as another launch.
		if (savedInstanceState == null) {
			AppRatingHelper.incrementLaunchCount(this);
			AppRatingHelper.rateIfEligible(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isResumed is set after super.onResume and cleared before super.onPause, so it is true
		// only between those two calls.
		isResumed = true;
	}

	@Override
	protected void onPause() {
		isResumed = false;
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a game that ends with RESULT_OK loads an interstitial; the test shows the game's OK
		// buttons give that result. A game left any other way returns Android's default
		// RESULT_CANCELED and loads none.
		if (requestCode == GAME_REQUEST && resultCode == Activity.RESULT_OK)
			interstitialAd.loadAd();
	}

	void hideAds() {
		adView.setVisibility(View.GONE);
	}

	void showAds() {
		adView.setVisibility(View.VISIBLE);
	}

	void saveAdOpenTime() {
		// commit writes synchronously, so the time is stored before the method returns.
		getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).edit()
			.putLong(PREFS_AD_OPEN_TIME, System.currentTimeMillis()).commit();
	}

	/**
	 * Hides the banner once more than an hour has passed since an ad was opened.
	 */
	void hideAdsIfExpired() {
		long openTime = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).getLong(PREFS_AD_OPEN_TIME, 0);
		// With no saved time the default 0 makes the difference the whole clock value, far above
		// an hour, so the banner hides. A time saved at t and checked at t + 1,800,000 keeps the
		// banner; checked at t + 3,660,000 it hides.
		if (System.currentTimeMillis() - openTime > AD_EXPIRY_MILLIS)
			hideAds();
	}
}
