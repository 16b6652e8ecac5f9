package com.java.mm.reflexoid.activities;

import android.webkit.WebView;

import java.util.Locale;

class ReadAboutLoader implements Runnable {
	final ReadAboutFragment readAboutFragment;

	private final WebView webView;
	
	ReadAboutLoader(ReadAboutFragment readAboutFragment, WebView webView) {
		super();
		this.readAboutFragment = readAboutFragment;
		this.webView = webView;
	}

	@Override
	public void run() {
		//load and display the HTML from assets/html/about.html or
		//assets/html/about_pl.html when the default locale contains "pl":
		String locale = Locale.getDefault().toString();
		// Substring test on the locale string, e.g. "pl_PL" matches; every other locale gets
		// about.html.
		if (locale != null && locale.contains("pl")) {
			webView.loadUrl("file:///android_asset/html/about_pl.html");
		} else {
			webView.loadUrl("file:///android_asset/html/about.html");
		}
	}
}
