/*
 * Click handler on the new-game menu that asks NewGameMenuFragment to open the game history
 * screen.
 */
package com.java.mm.reflexoid.activities;

import android.view.View;

class NewGameSecondClickListener implements View.OnClickListener {
	final NewGameMenuFragment newGameMenuFragment;
	
	NewGameSecondClickListener(NewGameMenuFragment newGameMenuFragment) {
		super();
		this.newGameMenuFragment = newGameMenuFragment;
	}

	@Override
	public void onClick(View v) {
		newGameMenuFragment.openGameHistory();
	}
}
