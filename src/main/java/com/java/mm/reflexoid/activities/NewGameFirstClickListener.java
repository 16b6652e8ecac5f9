/*
 * Click handler on the new-game menu that asks NewGameMenuFragment to open the player names
 * screen.
 */
package com.java.mm.reflexoid.activities;

import android.view.View;

class NewGameFirstClickListener implements View.OnClickListener {
	final NewGameMenuFragment newGameMenuFragment;
	
	NewGameFirstClickListener(NewGameMenuFragment newGameMenuFragment) {
		super();
		this.newGameMenuFragment = newGameMenuFragment;
	}

	@Override
	public void onClick(View v) {
		newGameMenuFragment.openPlayerNames();
	}
}
