/*
 * Keeps an in-memory stack of history entries behind one lazily created shared instance; add
 * pushes each entry and logs its toString, and clear empties the stack.
 */
package com.java.mm.reflexoid.history;

import android.util.Log;

import com.google.inject.Singleton;

import java.util.Stack;

@Singleton
public class GameHistory {

	private static GameHistory instance = null;
	
	private Stack<HistoryEntry> entries;
	
	private GameHistory(){
		this.entries = new Stack<HistoryEntry>();
	}
	
	public static GameHistory getInstance(){
		if(instance == null){
			instance = new GameHistory();
		}
		return instance;
	}
	
	public boolean hasEntries(){
		return this.entries.size() > 0;
	}
	
	public void add(HistoryEntry entry){
		this.entries.push(entry);
		Log.i("GameHistory", entry.toString());
	}
	
	/**
	 * Returns a shallow copy, so callers can pop or iterate it without changing the stored stack,
	 * though the entries themselves are shared.
	 */
	public Stack<HistoryEntry> getEntries(){
		return (Stack<HistoryEntry>)this.entries.clone();
	}

	public void clear() {
		this.entries.clear();
	}
}
