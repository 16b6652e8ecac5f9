/*
 * Stand-in for the ad SDK's listener, which is not served here; ads are not rebuilt. Only the
 * callbacks that the menu's listeners override.
 */
package com.google.android.gms.ads;

public class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}
}
