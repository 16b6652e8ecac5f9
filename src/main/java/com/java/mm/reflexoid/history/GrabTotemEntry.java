/*
 * Records a totem grab by one player with the game states before and after it. The after state
 * goes to the base class, so the inherited state field holds it, while show passes both states to
 * a dialog that can compare them; bind renders a red row with a hand icon.
 */
package com.java.mm.reflexoid.history;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import com.java.mm.reflexoid.logic.Player;
import com.java.mm.reflexoid.ui.GameDialogs;
import com.java.mm.reflexoid.ui.HistoryItemHolder;
import com.mm.game.multiplayer.speed.card.reflexoid.R;

import java.util.List;

public class GrabTotemEntry extends HistoryEntry {
	
	private Player player;
	private List<Player> players;
	private GameState stateBefore;
	
	public GrabTotemEntry(Player player, List<Player> players, GameState before, GameState after) {
		super(after);
		this.player = player;
		this.players = players;
		this.stateBefore = before;
	}
	
	@Override
	public String toString() {
		
		// GameHistory.add logs this text when the entry is pushed.
		return "After grab totem: " + player.getName();
	}

	@Override
	public int getType() {
		return 2;
	}

	@Override
	public void bind(HistoryItemHolder holder) {
		Context context = holder.text.getContext();
		holder.text.setText(player.getName() + ": " + context.getString(R.string.history_game_mode_totem));
		holder.text.setTextColor(Color.RED);
		holder.image.setImageResource(R.drawable.hand_small);
	}

	@Override
	public void show(Context context) {
		Dialog dialog = new GameDialogs(context).createGrabTotemHistoryDialog(this.stateBefore, this.state);
		dialog.setTitle(context.getString(R.string.history_action_grab_totem) + " (" + player.getName() + ")");
		dialog.show();
	}

}
