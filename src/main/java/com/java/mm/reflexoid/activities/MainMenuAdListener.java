package com.java.mm.reflexoid.activities;

import com.google.android.gms.ads.a_2;

/**
 * Keeps the menu ads in step with the activity. An error code hides them, and they are shown only
 * while the activity is resumed.
 */
class MainMenuAdListener extends a_2 {
	final MainMenuActivity mainMenuActivity;
	
	MainMenuAdListener(MainMenuActivity mainMenuActivity) {
		super();
		this.mainMenuActivity = mainMenuActivity;
	}

	@Override
	public void a(int errorCode) {
		super.a(errorCode);
		this.mainMenuActivity.hideAds();
	}

	/**
	 * The isResumed check keeps ads from being shown while the activity is paused.
	 */
	@Override
	public void d() {
		super.d();
		// only show the ads while the activity is resumed:
		if (mainMenuActivity.isResumed) {
			mainMenuActivity.showAds();
		}
	}

	@Override
	public void c() {
		super.c();
		mainMenuActivity.saveAdOpenTime();
	}

	@Override
	public void a() {
		super.a();
		mainMenuActivity.hideAdsIfExpired();
	}
}
