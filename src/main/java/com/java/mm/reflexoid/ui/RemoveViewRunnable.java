/*
 * Takes the given image view off the board view reached through the flip animation listener, then
 * invalidates that view so it redraws without it.
 */
package com.java.mm.reflexoid.ui;

import android.widget.ImageView;

class RemoveViewRunnable implements Runnable {
	private final ImageView view;
	final FlipAnimationListener parent;

	RemoveViewRunnable(FlipAnimationListener parent, ImageView view) {
		this.parent = parent;
		this.view = view;
	}
	
	public void run() {
		this.parent.board.boardView.removeView(this.view);
		this.parent.board.boardView.invalidate();
	}
}
