/*
 * Forwards banner ad events to MainMenuActivity. Failed loads hide the ads, and loaded ads are
 * shown only while the activity's isResumed flag is set. An opened ad saves its open time, and
 * closing it lets the activity hide the ads if they have expired.
 */
package com.java.mm.reflexoid.activities;

import com.google.android.gms.ads.AdListener;

class MainMenuAdListener extends AdListener {
	final MainMenuActivity mainMenuActivity;
	
	MainMenuAdListener(MainMenuActivity mainMenuActivity) {
		super();
		this.mainMenuActivity = mainMenuActivity;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		this.mainMenuActivity.hideAds();
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		// only show the ads while the activity is resumed:
		if (mainMenuActivity.isResumed) {
			mainMenuActivity.showAds();
		}
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
		mainMenuActivity.saveAdOpenTime();
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
		mainMenuActivity.hideAdsIfExpired();
	}
}
