/*
 * Lists the five modes GameLogic switches between as cards are shown, and gives each one a
 * localized label; grabTotem is the fall-through case for the totem label.
 */
package com.java.mm.reflexoid.logic;

import android.content.Context;

import com.mm.game.multiplayer.speed.card.reflexoid.R;

/**
 * Lists different game modes played depending on the game rule.
 * 
 */
public enum GameMode {
	normal,
	lookToLeft,
	lookToRight,
	colorsOnly,
	grabTotem;
	
	public String getDisplayName(Context c) {
		if (this == normal) return c.getString(R.string.history_game_mode_normal);
		else if (this == lookToLeft) return c.getString(R.string.history_game_mode_left);
		else if (this == lookToRight) return c.getString(R.string.history_game_mode_right);
		else if (this == colorsOnly) return c.getString(R.string.history_game_mode_color);

		return c.getString(R.string.history_game_mode_totem);
	}
}
