/*
 * Dialog button handler that closes the game board and returns RESULT_OK to the activity that
 * started it.
 */
package com.java.mm.reflexoid.activities;

import android.app.Activity;
import android.content.DialogInterface;

class GameBoardExitListener implements DialogInterface.OnClickListener {
	final GameBoardActivity gameBoardActivity;
	
	GameBoardExitListener(GameBoardActivity gameBoardActivity) {
		super();
		this.gameBoardActivity = gameBoardActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The result is set before finish so that it is delivered to the caller.
		gameBoardActivity.setResult(Activity.RESULT_OK);
		gameBoardActivity.finish();
	}
}
