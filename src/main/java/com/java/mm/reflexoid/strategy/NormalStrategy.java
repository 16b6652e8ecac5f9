package com.java.mm.reflexoid.strategy;

import android.util.Log;

import com.google.inject.Inject;
import com.java.mm.reflexoid.logic.CardType;
import com.java.mm.reflexoid.logic.Player;

import java.util.ArrayList;

public class NormalStrategy extends BattleStrategy {
	
	@Inject
	public NormalStrategy() {
	}

	@Override
	public void doBattle(Player activeplayer, ArrayList<Player> players) {
		Log.d("GameNormalStrategy", 
			getClass().getSimpleName() + ".doBattle() because of: " + activeplayer);
		
		// Checked first, so matches never peeks at an empty shown pile of the active player.
		if( activeplayer.getShownCards().isEmpty() || 
			activeplayer.getShownCards().peek().getType().equals(CardType.special_card) ){
			// no shown card or a special card: the shown cards of all players go to the active player
			this.winAll(activeplayer, players);
			return;
		}
		
		// players who have matches
		ArrayList<Player> matching = new ArrayList<Player>();
		
		// try and find match for every other player
		for( Player p : players ){
			// Players with empty shown piles are skipped because matches peeks at both top cards.
			if( p == activeplayer || p.getShownCards().isEmpty() ){
				// skip if this is the active player or if it's out of shown cards
				continue;
			}
			
			if( this.matches( activeplayer, p) ){
				// the current player matches the active one
				matching.add(p);
			}
		}
		
		if( matching.size() == 0 ){
			// no match: the active player takes all shown cards and the totem cards
			this.winAll(activeplayer, players);
			this.collectWinnings(activeplayer, players);
		}else if( matching.size() == 1 ){
			// a single match: the matching player takes the active player's shown cards
			Player w = matching.get(0);
			// Order: chain to the winner, chain the winner to itself, merge the active player's
			// shown cards into the winner's deck, then give the winner all totem cards.
			this.chainTo(activeplayer, w);
			
			this.chainTo(w, w);
			
			this.mergeInto(activeplayer, w);
			this.collectWinnings(w, players);
		}else{
			// chain the active player to each of those that match
			for( Player p : matching ){
				this.chainTo(activeplayer, p);
				this.chainTo(p, p);
			}
			
			// Totem cards go onto the active player's shown pile first, and all matching players'
			// shown cards follow, so the dealing below hands them out too.
			takeWinnings(activeplayer, players);
			takeCards(activeplayer, matching);
			
			// move cards for each of the players who match until he has no more shown cards
			boolean empty = true;
			do {
				for (Player p : matching){
					empty = moveTopCard(activeplayer, p);
					if( !empty ){
						break;
					}
				}
			} while (empty);
		}
	}

	protected void takeCards(Player winner, ArrayList<Player> players) {
		for( Player p : players ){
			winner.getShownCards().addAll( p.getShownCards() );
			p.getShownCards().clear();
		}
	}

	protected void takeWinnings(Player winner, ArrayList<Player> players) {
		// move the totem cards of all players onto the winner's shown cards
		for( Player p : players ){
			winner.getShownCards().addAll( p.getTotemCards() );
			p.getTotemCards().clear();
		}
	}

	/**
	 * The caller makes sure both shown piles are non-empty before this is called.
	 */
	protected boolean matches(Player activeplayer, Player candidate) {
		
		// the player matches when the current shown card is the same as the active player
		return candidate.getShownCards().peek().getSymbol().equals(activeplayer.getShownCards().peek().getSymbol());
	}

}
