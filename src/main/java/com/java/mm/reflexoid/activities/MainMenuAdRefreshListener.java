package com.java.mm.reflexoid.activities;

import com.google.android.gms.ads.a_2;

class MainMenuAdRefreshListener extends a_2 {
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
	public void d() {
		super.d();
		// only show the interstitial ad while the activity is resumed:
		if (mainMenuActivity.isResumed) {
			mainMenuActivity.interstitialAd.a();
		}
	}
}
