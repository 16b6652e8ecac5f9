/*
 * Base for history rows: each keeps a GameState, reports a type code, binds a list row and shows a
 * dialog.
 */
package com.java.mm.reflexoid.history;

import android.content.Context;

import com.java.mm.reflexoid.ui.HistoryItemHolder;

public abstract class HistoryEntry {
	
	public abstract int getType();
	
	protected GameState state;
	
	protected HistoryEntry(GameState state){
		this.state = state;
	}
	
	public abstract void show(Context context);
	public abstract void bind(HistoryItemHolder holder);

}
