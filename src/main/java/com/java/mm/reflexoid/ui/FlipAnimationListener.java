/*
 * Watches the move of a temporary card view. When the move ends, it posts a RemoveViewRunnable
 * holding this listener and the view to the GameBoard's boardView. The start and repeat callbacks
 * do nothing.
 */
package com.java.mm.reflexoid.ui;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Removes the flipped card's temporary view once its move ends.
 */
class FlipAnimationListener implements Animation.AnimationListener {

	final GameBoard board;
	private final ImageView view;

	FlipAnimationListener(GameBoard board, ImageView view) {
		this.board = board;
		this.view = view;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * The view tree may not change while the animation is drawn, so the removal is posted.
	 */
	public void onAnimationEnd(Animation animation) {
		board.boardView.post(new RemoveViewRunnable(this, view));
	}
}
