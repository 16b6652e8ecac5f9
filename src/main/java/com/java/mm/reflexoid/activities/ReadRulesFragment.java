/*
 * Builds the rules page from the layout it shares with the about page, sets the header's title and
 * back listener, and hands the WebView to a loader.
 */
package com.java.mm.reflexoid.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mm.game.multiplayer.speed.card.reflexoid.R;

/**
 * Shows the rules HTML in a WebView; the header's back control behaves like the system back
 * button.
 */
public class ReadRulesFragment extends Fragment {
	public static ReadRulesFragment newInstance() {
		return new ReadRulesFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same layout as ReadAboutFragment; only the title and the loader differ.
		View root = inflater.inflate(R.layout.tutorial_fragment, container, false);

		root.findViewById(R.id.llMenuBack).setOnClickListener(new ReadRulesBackListener(this));
		((TextView) root.findViewById(R.id.tvBack)).setText(getResources().getString(R.string.rules_title));

		WebView webView = (WebView) root.findViewById(R.id.webView);
		// Posting queues the loader on the UI thread, so it runs after onCreateView has returned
		// the view.
		webView.post(new ReadRulesLoader(this, webView));

		return root;
	}
}
