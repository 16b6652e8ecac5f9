/*
 * After every global layout, copies the measured placement of a PlayerBoard's views into that
 * board, so the fields read for card animations follow each new layout, a rotation included. The
 * shown-card image gives the winner's corner and the size used for the cards. The cards tile gives
 * only the loser's corner.
 */
package com.java.mm.reflexoid.ui;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * After each layout, places a board's card animations: the shown-card area gives the winner's
 * position and size, the cards tile the loser's position, both in the coordinates of the game
 * board's root view.
 */
class BoardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final PlayerBoard board;

	BoardLayoutListener(PlayerBoard board) {
		this.board = board;
	}

	public void onGlobalLayout() {
		int[] winner = offsetInBoardRoot(board.stackImage);
		int[] loser = offsetInBoardRoot(board.cards);
		board.winnerCardsX = winner[0];
		board.winnerCardsY = winner[1];
		// Only the shown-card image is measured; the loser's corner is paired with this same width
		// and height.
		board.cardsWidth = board.stackImage.getWidth();
		board.cardsHeight = board.stackImage.getHeight();
		board.loserCardsX = loser[0];
		board.loserCardsY = loser[1];
		// Runs after all six fields are written, so it sees this layout's values.
		board.scaleCardsLayout();
	}

	/**
	 * Sums the offsets up to the game board's root, the view that the fragment puts in the
	 * activity's content.
	 */
	private static int[] offsetInBoardRoot(View view) {
		int[] offset = new int[2];
		View v = view;
		// Adds each view's left and top, stopping when the parent is the content frame, so the
		// board root's own offset is left out. For example, a view at left 10 in a row at left 50
		// inside the root gives x = 60. Scroll positions are not subtracted. If no ancestor has
		// the content id, the sum goes up to the top-most View.
		while (v.getParent() instanceof View && ((View) v.getParent()).getId() != android.R.id.content) {
			offset[0] += v.getLeft();
			offset[1] += v.getTop();
			v = (View) v.getParent();
		}
		return offset;
	}
}
