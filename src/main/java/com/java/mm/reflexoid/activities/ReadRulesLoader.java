package com.java.mm.reflexoid.activities;

import android.webkit.WebView;

import java.util.Locale;

class ReadRulesLoader implements Runnable {
	final ReadRulesFragment readRulesFragment;

	private final WebView webView;
	
	ReadRulesLoader(ReadRulesFragment readRulesFragment, WebView webView) {
		super();
		this.readRulesFragment = readRulesFragment;
		this.webView = webView;
	}

	@Override
	public void run() {
		//load and display the HTML from assets/html/rules.html or
		//assets/html/rules_pl.html when the default locale contains "pl":
		String locale = Locale.getDefault().toString();
		// Substring test on the locale string, e.g. "pl_PL" matches; every other locale gets
		// rules.html.
		if (locale != null && locale.contains("pl")) {
			webView.loadUrl("file:///android_asset/html/rules_pl.html");
		} else {
			webView.loadUrl("file:///android_asset/html/rules.html");
		}
	}
}
