package com.java.mm.reflexoid.activities;

import android.view.View;

class GameHistoryBackListener implements View.OnClickListener {
	final GameHistoryFragment gameHistoryFragment;
	
	GameHistoryBackListener(GameHistoryFragment gameHistoryFragment) {
		super();
		this.gameHistoryFragment = gameHistoryFragment;
	}

	@Override
	public void onClick(View v) {
		//simulates back button pressed: it will give control
		// to the activity.
		MainMenuActivity activity = (MainMenuActivity) gameHistoryFragment.getActivity();
		// getActivity() is null once the fragment is detached; the cast assumes a MainMenuActivity
		// host.
		if (activity != null)
			activity.onBackPressed();
	}
}
