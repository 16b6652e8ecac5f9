/*
 * Looks up a history row's text and image views once, when the row is inflated, so
 * GameHistoryAdapter can keep the holder in the row's tag and bind recycled rows without searching
 * again.
 */
package com.java.mm.reflexoid.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.game.multiplayer.speed.card.reflexoid.R;

/**
 * The views of one game history row, bound by the row's entry.
 */
public class HistoryItemHolder {

	public final TextView text;
	public final ImageView image;

	public HistoryItemHolder(View row) {
		this.text = (TextView) row.findViewById(R.id.tvHistoryText);
		this.image = (ImageView) row.findViewById(R.id.ivHistoryImage);
	}
}
