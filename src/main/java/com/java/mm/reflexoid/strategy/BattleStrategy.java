package com.java.mm.reflexoid.strategy;

import com.java.mm.reflexoid.logic.Card;
import com.java.mm.reflexoid.logic.Player;

import java.util.ArrayList;
import java.util.Collections;

public abstract class BattleStrategy {
	
	public abstract void doBattle(Player activeplayer, ArrayList<Player> players);
	
	/**
	 * The active player's own chainTo runs first. Then each other player is chained to the active
	 * player and their shown cards are merged into the active player's deck.
	 */
	protected void winAll( Player activeplayer, ArrayList<Player> players ){
		this.chainTo(activeplayer, activeplayer);
		for( Player p : players ){
			if( p.equals(activeplayer) ){
				continue;
			}
			
			this.chainTo(p, activeplayer);
			this.mergeInto(p, activeplayer);
		}
	}
	
	protected void chainTo( Player playerWhoLoses, Player playerWhoWins ){
		playerWhoLoses.moveCardsTo(playerWhoWins);
	}
	
	/**
	 * After this, both players have empty shown piles. The winner's deck holds the loser's shown
	 * cards, the winner's shown cards and the winner's old deck, shuffled. The loser's deck is
	 * untouched.
	 */
	protected void mergeInto(Player playerWhoLoses, Player playerWhoWins){
		// get all the shown cards from the losing player to a pile
		ArrayList<Card> pile = new ArrayList<Card>( playerWhoLoses.getShownCards() );
		
		// add all the shown cards of the winner to the pile
		pile.addAll( playerWhoWins.getShownCards() );
		// add all the cards in the deck of the winner to the pile
		pile.addAll( playerWhoWins.getDeck() );
		
		// shuffle the pile
		Collections.shuffle(pile);
		
		// clear the deck and the shown cards from the winner
		playerWhoWins.getDeck().clear();
		playerWhoWins.getShownCards().clear();
		
		playerWhoLoses.getShownCards().clear();
		
		// put all the shuffled cards in the deck of the winner
		for( Card c : pile ){
			playerWhoWins.getDeck().push(c);
		}
	}
	
	protected boolean moveTopCard(Player playerWhoLoses, Player playerWhoWins) {
		// With no shown card to give, nothing changes and false tells the caller to stop dealing.
		if( playerWhoLoses.getShownCards().isEmpty() ){
			return false;
		}
		
		// get all the cards of the player who wins
		ArrayList<Card> pile = new ArrayList<Card>();
		pile.addAll(playerWhoWins.getShownCards());
		pile.addAll(playerWhoWins.getDeck());
		// add the top shown card of the losing player to the pile
		pile.add(playerWhoLoses.getShownCards().pop());
		
		// shuffle the pile
		Collections.shuffle(pile);
		
		// reset the cards of the player who wins
		playerWhoWins.getDeck().clear();
		playerWhoWins.getShownCards().clear();
		
		// put all the shuffled cards in the deck of the winner
		for( Card c : pile ){
			playerWhoWins.getDeck().push(c);
		}
		
		return true;
	}
	
	/**
	 * The winner's own totem cards are included, and the whole deck is reshuffled, not only the
	 * added cards.
	 */
	protected void collectWinnings(Player winner, ArrayList<Player> players) {
		// move the totem cards of all players into the winner's deck
		for( Player p : players ){
			winner.getDeck().addAll(p.getTotemCards());
			p.getTotemCards().clear();
		}
		
		Collections.shuffle(winner.getDeck());
	}
	
	protected static Player previousIn(Player player, ArrayList<Player> in){
		// Adding size keeps the value non-negative before the modulo. With 4 players, index 0
		// gives (4+0-1)%4 = 3, the last player.
		int i = in.size() + in.indexOf(player) - 1;
		return in.get( i % in.size() );
	}
	
	protected static Player nextIn(Player player, ArrayList<Player> in){
		// This wraps around: with 4 players, index 3 gives (3+1)%4 = 0.
		int i = in.indexOf(player) + 1;
		return in.get( i % in.size() );
	}

}
