package com.java.mm.reflexoid.activities;

import android.webkit.WebView;

import java.util.Locale;

class TutorialLoader implements Runnable {
	final TutorialFragment tutorialFragment;

	private final WebView webView;
	
	TutorialLoader(TutorialFragment tutorialFragment, WebView webView) {
		super();
		this.tutorialFragment = tutorialFragment;
		this.webView = webView;
	}

	@Override
	public void run() {
		//load and display the tutorial from assets/html/tutorial.html
		//or assets/html/tutorial_pl.html when the default locale
		// contains "pl":
		String locale = Locale.getDefault().toString();
		// Substring test on the locale string, e.g. "pl_PL" matches; every other locale gets
		// tutorial.html.
		if (locale != null && locale.contains("pl")) {
			webView.loadUrl("file:///android_asset/html/tutorial_pl.html");
		} else {
			webView.loadUrl("file:///android_asset/html/tutorial.html");
		}
	}
}
