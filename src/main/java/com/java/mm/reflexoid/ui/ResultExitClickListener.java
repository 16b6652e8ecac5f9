/*
 * Finishes the board's activity with RESULT_OK when the game-over dialog's OK is pressed; the
 * result is set before finish so it reaches the caller.
 */
package com.java.mm.reflexoid.ui;

import android.app.Activity;
import android.content.DialogInterface;

class ResultExitClickListener implements DialogInterface.OnClickListener {
	
	final GameOverRunnable parent;

	ResultExitClickListener(GameOverRunnable parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) { 
		this.parent.board.getActivity().setResult(Activity.RESULT_OK);
		this.parent.board.getActivity().finish();
	}
}
