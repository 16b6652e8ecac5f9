package com.java.mm.reflexoid.activities;

import com.google.android.gms.ads.AdListener;

class MainMenuAdRefreshListener extends AdListener {
	final MainMenuActivity mainMenuActivity;
	
	MainMenuAdRefreshListener(MainMenuActivity mainMenuActivity) {
		super();
		this.mainMenuActivity = mainMenuActivity;
	}

	/**
	 * Checked on every callback, so nothing is triggered on the interstitial while the activity is
	 * paused.
	 */
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		// only show the interstitial ad while the activity is resumed:
		if (mainMenuActivity.isResumed) {
			mainMenuActivity.interstitialAd.show();
		}
	}
}
