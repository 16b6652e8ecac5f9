/*
 * Stand-in for the ad SDK's banner, which is not served here; ads are not rebuilt. With no ad
 * server, loading reports an empty ad loaded to the listener, on the UI thread's queue. A tap
 * reports the ad opened and, as the empty ad has nothing to show, closed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdListener listener = new AdListener();

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				listener.onAdOpened();
				listener.onAdClosed();
			}
		});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Unlike the SDK, needs no AdRequest, ad size or ad unit ID set first.
	 */
	public void loadAd() {
		post(new Runnable() {
			public void run() {
				listener.onAdLoaded();
			}
		});
	}
}
