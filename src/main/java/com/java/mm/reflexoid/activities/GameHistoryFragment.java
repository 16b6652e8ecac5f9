/*
 * Builds the history page: a back header with the history title and a list over the GameHistory
 * singleton's entries. The entries are read once, when the view is made.
 */
package com.java.mm.reflexoid.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.java.mm.reflexoid.history.GameHistory;
import com.java.mm.reflexoid.history.HistoryEntry;
import com.mm.game.multiplayer.speed.card.reflexoid.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the last game's history, newest first; tapping a row shows its snapshot.
 */
public class GameHistoryFragment extends Fragment {

	public static GameHistoryFragment newInstance() {
		return new GameHistoryFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.game_history_fragment, container, false);
		root.findViewById(R.id.llMenuBack).setOnClickListener(new GameHistoryBackListener(this));
		((TextView) root.findViewById(R.id.tvBack)).setText(R.string.history_title);

		// Copying the list means the reverse below leaves the singleton's own list in its original
		// order.
		List<HistoryEntry> entries = new ArrayList<HistoryEntry>(GameHistory.getInstance().getEntries());
		// Reversing the copy puts the list's last entry at the top.
		Collections.reverse(entries);
		GameHistoryAdapter adapter = new GameHistoryAdapter(this, entries);
		ListView list = (ListView) root.findViewById(R.id.lvHistory);
		list.setAdapter(adapter);
		// One adapter object both supplies the rows and handles their clicks.
		list.setOnItemClickListener(adapter);
		return root;
	}
}
