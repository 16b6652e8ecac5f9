/*
 * Shows the winners dialog only while the board's resumed flag is set, otherwise does nothing; its
 * OK finishes the activity.
 */
package com.java.mm.reflexoid.ui;

class GameOverRunnable implements Runnable {
	
	final GameBoard board;
	private final String message; 

	GameOverRunnable(GameBoard board, String winners) {
		this.board = board;
		this.message = winners;
	}
	
	public void run() {
		if(this.board.resumed)
			this.board.dialogs.showGameOverWithWinners(this.message, new ResultExitClickListener(this));
	}
}
