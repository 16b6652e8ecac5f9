/*
 * Turns the canvas half a turn around the view's centre before the normal text drawing. Only the
 * drawing is turned; layout and touch areas stay as they are.
 */
package com.java.mm.reflexoid.ui.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

/**
 * A TextView drawn turned 180 degrees, for the players across the table.
 */
public class TextViewUpsideDown extends TextView {

	public TextViewUpsideDown(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// save and restore keep the turn from reaching anything drawn on the canvas after this
		// view.
		canvas.save();
		canvas.rotate(180, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}
}
