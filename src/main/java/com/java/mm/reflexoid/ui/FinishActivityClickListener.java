/*
 * Ends the board's activity when a dialog button is pressed, setting RESULT_OK first so the result
 * reaches the caller that started it.
 */
package com.java.mm.reflexoid.ui;

import android.app.Activity;
import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener  {
	
	final GameBoard board;
	
	FinishActivityClickListener(GameBoard board) {
		this.board = board;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		this.board.getActivity().setResult(Activity.RESULT_OK);
		this.board.getActivity().finish();
	}
}
