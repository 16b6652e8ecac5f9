/*
 * Records the end of a game together with its winners and a game state. bind fills a list row with
 * the winners text, and show opens a dialog built from the stored state.
 */
package com.java.mm.reflexoid.history;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.java.mm.reflexoid.logic.Player;
import com.java.mm.reflexoid.ui.GameDialogs;
import com.java.mm.reflexoid.ui.HistoryItemHolder;
import com.mm.game.multiplayer.speed.card.reflexoid.R;

import java.util.List;

public class GameOverEntry extends HistoryEntry {
	
	private List<Player> winners;
	
	public GameOverEntry(List<Player> winners, GameState state) {
		super(state);
		this.winners = winners;
	}
	
	@Override
	public int getType() {
		// GameOverEntry uses 3, distinct from NewGameModeEntry 0, ShowCardEntry 1 and
		// GrabTotemEntry 2.
		return 3;
	}
	
	public String describeWinners(Context context){
		if( winners == null || winners.isEmpty() )
		{
			return context.getString(R.string.game_over_no_winners);
		}
		
		// get the first player
		String name = winners.get(0).getName();
		StringBuilder builder = new StringBuilder(name == null ? "" : name);
		
		// add all the rest of the players if there are any
		for (int i = 1; i < winners.size(); i++) {
			builder.append(", " + winners.get(i).getName());
		}
		
		// Winners A and B give "A, B", which goes into the game_over_with_winners text after the
		// game_over_title text and ". ".
		return context.getString(R.string.game_over_title) + ". " + context.getString(R.string.game_over_with_winners, builder.toString());
	}

	@Override
	public void bind(HistoryItemHolder holder) {
		holder.text.setText(describeWinners(holder.text.getContext()));
		holder.text.setTextColor(Color.WHITE);
		// INVISIBLE rather than GONE keeps the image's space in the row.
		holder.image.setVisibility(View.INVISIBLE);
	}

	@Override
	public void show(Context context) {
		Dialog dialog = new GameDialogs(context).createHistoryDialog(this.state);
		dialog.setTitle(context.getString(R.string.history_action_game_over));
		dialog.show();
	}

	
}
