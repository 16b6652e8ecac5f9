/*
 * Normal battle rules, except a player matches when the top shown cards share a card type rather
 * than a symbol.
 */
package com.java.mm.reflexoid.strategy;

import com.google.inject.Inject;
import com.java.mm.reflexoid.logic.Player;

public class SameValueStrategy extends NormalStrategy {

	@Inject
	public SameValueStrategy() {
	}
	
	@Override
	protected boolean matches( Player activeplayer, Player candidate ){
			
		return candidate.getShownCards().peek().getType().equals(activeplayer.getShownCards().peek().getType());
	}


}
