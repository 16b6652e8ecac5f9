/*
 * Stand-in for the ad SDK's listener, which is not served here; ads are not rebuilt. Only the
 * callbacks that the menu's listeners override: a(int) failed to load, d() loaded, c() opened,
 * a() closed.
 */
package com.google.android.gms.ads;

public class a_2 {

	public void a(int errorCode) {
	}

	public void d() {
	}

	public void c() {
	}

	public void a() {
	}
}
