/*
 * Records a switch to a new game mode along with a game state; bind writes a yellow row with the
 * mode's display name and no icon, and show opens a dialog of the stored state.
 */
package com.java.mm.reflexoid.history;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.java.mm.reflexoid.logic.GameMode;
import com.java.mm.reflexoid.ui.GameDialogs;
import com.java.mm.reflexoid.ui.HistoryItemHolder;
import com.mm.game.multiplayer.speed.card.reflexoid.R;

public class NewGameModeEntry extends HistoryEntry {

	private GameMode mode;
	
	public NewGameModeEntry(GameMode mode, GameState state) {
		super(state);
		this.mode = mode;
	}
	
    @Override
    public String toString() {
        return "New game mode: " + mode.toString();
    }
    
    @Override
    public int getType(){
    	return 0;
    }
    
    @Override
	public void bind(HistoryItemHolder holder) {
    	Context context = holder.text.getContext();
    	// The row text is the history_game_mode label, a space, then the mode's localized name
    	// from getDisplayName.
    	holder.text.setText(context.getString(R.string.history_game_mode) + " " + mode.getDisplayName(context));
		holder.text.setTextColor(Color.YELLOW);
		holder.image.setVisibility(View.INVISIBLE);
	}

	@Override
	public void show(Context context) {
		Dialog dialog = new GameDialogs(context).createHistoryDialog(this.state);
		dialog.setTitle(context.getString(R.string.history_action_change_game_mode));
		dialog.show();
	}
}
