/*
 * Fragment for the tutorial screen. It inflates the tutorial layout, wires the back row to
 * TutorialBackListener and sets the title, then fills the web view through a TutorialLoader.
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

public class TutorialFragment extends Fragment {
	public static TutorialFragment newInstance() {
		return new TutorialFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.tutorial_fragment, container, false);
		
		root.findViewById(R.id.llMenuBack).setOnClickListener(new TutorialBackListener(this));		
		((TextView) root.findViewById(R.id.tvBack)).setText(getResources().getString(R.string.tutorial_title));
		
		//now fill the WebView:
		WebView webView = (WebView) root.findViewById(R.id.webView);
		// Posting puts the loader on the view's message queue, so it runs on the UI thread after
		// view creation has returned.
		webView.post(new TutorialLoader(this, webView));
		
		return root;
	}
}
