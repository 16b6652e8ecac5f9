/*
 * Adapts a list of history entries to a ListView and also serves as that list's click listener, so
 * row binding and clicks index the same list. Rows are recycled through a HistoryItemHolder kept
 * in each view's tag. Each entry binds itself into the holder, and a click asks the entry to show
 * itself using the fragment's activity.
 */
package com.java.mm.reflexoid.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.java.mm.reflexoid.history.HistoryEntry;
import com.java.mm.reflexoid.ui.HistoryItemHolder;
import com.mm.game.multiplayer.speed.card.reflexoid.R;

import java.util.List;

/**
 * Game history rows, each bound by its entry; a tapped row shows the entry's dialog.
 */
class GameHistoryAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	final GameHistoryFragment gameHistoryFragment;
	private final List<HistoryEntry> entries;

	GameHistoryAdapter(GameHistoryFragment gameHistoryFragment, List<HistoryEntry> entries) {
		this.gameHistoryFragment = gameHistoryFragment;
		this.entries = entries;
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public HistoryEntry getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// The holder is made once per inflated row and read back from the tag when the row is
		// reused, so findViewById runs only for new rows.
		if (row == null) {
			row = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, parent, false);
			row.setTag(new HistoryItemHolder(row));
		}
		HistoryItemHolder holder = (HistoryItemHolder) row.getTag();
		// An entry may hide the image, so a reused row shows it again first.
		holder.image.setVisibility(View.VISIBLE);
		getItem(position).bind(holder);
		return row;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Uses the same position index as getView, so the entry shown is the one in the tapped
		// row.
		getItem(position).show(gameHistoryFragment.getActivity());
	}
}
