/*
 * Stand-in for the ad SDK's full-screen ad, which is not served here; ads are not rebuilt. With
 * no ad server, loading reports an empty ad loaded to the listener, and show() shows that empty ad
 * as a full-screen dialog that reports opened and, when dismissed, closed.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	private final Context context;
	private AdListener listener = new AdListener();

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Needs no ad unit ID, unlike the SDK, which throws without one.
	 */
	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onAdLoaded();
			}
		});
	}

	/**
	 * Shows even when nothing has loaded; the SDK then shows nothing.
	 */
	public void show() {
		Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				listener.onAdClosed();
			}
		});
		dialog.show();
		listener.onAdOpened();
	}
}
