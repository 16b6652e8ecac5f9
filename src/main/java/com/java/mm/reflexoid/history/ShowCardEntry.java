/*
 * Records one player showing a card, together with a game state. bind puts the player's name and a
 * rendered image of the card in a list row, and show opens a dialog of the stored state titled
 * with the player's name.
 */
package com.java.mm.reflexoid.history;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.java.mm.reflexoid.logic.Card;
import com.java.mm.reflexoid.logic.Player;
import com.java.mm.reflexoid.ui.GameDialogs;
import com.java.mm.reflexoid.ui.HistoryItemHolder;
import com.mm.game.multiplayer.speed.card.reflexoid.R;

public class ShowCardEntry extends HistoryEntry {
	
	protected Player player;
	private Card card;
	/**
	 * Filled on the first bind and reused on later ones while non-null, avoiding a redraw each
	 * time the row is rebound.
	 */
	private Bitmap cardBitmap;
	
	public ShowCardEntry(Player player, Card card, GameState state) {
		super(state);
		this.player = player;
		this.card = card;
	}
	
	@Override
	public String toString() {
		
		return "Show card: " + player.getName() + " - " + card.toString();
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public void bind(HistoryItemHolder holder) {
		
        holder.text.setText(player.getName());
		holder.text.setTextColor(Color.WHITE);
		
		if(this.cardBitmap == null){
			// The same dimension is used for width and height, giving a square image.
			int size = holder.image.getContext().getResources().getDimensionPixelOffset(R.dimen.game_history_item_size);
			this.cardBitmap = card.createBitmap(holder.image.getContext(), size, size);
		}
		holder.image.setImageBitmap(cardBitmap);
	}

	@Override
	public void show(Context context) {
		Dialog dialog = new GameDialogs(context).createHistoryDialog(this.state);
		dialog.setTitle(context.getString(R.string.history_action_show_card) + " (" + player.getName() + ")");
		dialog.show();
	}

}
