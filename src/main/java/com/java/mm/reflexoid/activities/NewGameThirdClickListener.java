/*
 * Click handler on the new-game menu that asks NewGameMenuFragment to start a game.
 */
package com.java.mm.reflexoid.activities;

import android.view.View;

class NewGameThirdClickListener implements View.OnClickListener {
	final NewGameMenuFragment newGameMenuFragment;
	
	NewGameThirdClickListener(NewGameMenuFragment newGameMenuFragment) {
		super();
		this.newGameMenuFragment = newGameMenuFragment;
	}

	@Override
	public void onClick(View v) {
		newGameMenuFragment.startGame();
	}
}
