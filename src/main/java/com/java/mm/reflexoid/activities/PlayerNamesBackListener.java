/*
 * Back control for the player names screen that acts like the system back key by calling
 * onBackPressed on the hosting MainMenuActivity.
 */
package com.java.mm.reflexoid.activities;

import android.view.View;

class PlayerNamesBackListener implements View.OnClickListener {
	final PlayerNamesFragment playerNamesFragment;
	
	PlayerNamesBackListener(PlayerNamesFragment playerNamesFragment) {
		super();
		this.playerNamesFragment = playerNamesFragment;
	}

	@Override
	public void onClick(View v) {
		//simulates back button pressed:
		MainMenuActivity activity = (MainMenuActivity) playerNamesFragment.getActivity();
		// Nothing happens when the fragment has no activity.
		if (activity != null)
			activity.onBackPressed();
	}
}
