/*
 * Resolves a totem grab: the active player's shown cards are moved into their totem pile, then
 * chainTo is called with no winner.
 */
package com.java.mm.reflexoid.strategy;

import android.util.Log;

import com.google.inject.Inject;
import com.java.mm.reflexoid.logic.Player;

import java.util.ArrayList;

public class GrabTotemStrategy extends BattleStrategy {

	@Inject
	public GrabTotemStrategy() {
	}

	@Override
	public void doBattle(Player activeplayer, ArrayList<Player> players) {
		Log.d("GameGrabTotemStrategy", "GameGrabTotemStrategy.doBattle() because of: " + activeplayer);
		
		// Runs before chainTo, so by then the active player has no shown cards left.
		collectTotem(activeplayer);
		
		// the active player is not chained to anybody
		this.chainTo(activeplayer, null);
	}
	
	private void collectTotem(Player activeplayer) {
		activeplayer.getTotemCards().addAll(activeplayer.getShownCards());
		activeplayer.getShownCards().clear();
	}



}
