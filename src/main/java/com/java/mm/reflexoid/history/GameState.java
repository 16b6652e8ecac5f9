package com.java.mm.reflexoid.history;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.java.mm.reflexoid.logic.Card;
import com.java.mm.reflexoid.logic.GameMode;
import com.java.mm.reflexoid.logic.Player;

import java.util.List;

/**
 * Per-player snapshot keyed by player id. The counts are copied when the state is built.
 */
public class GameState {

	private GameMode mode;
	
	// top shown card of each player, null if none
	private SparseArray<Card> cards;
	
	// number of shown cards of each player, -1 if none
	private SparseIntArray cardCounts;
	// number of cards in each player's deck, -1 if empty
	private SparseIntArray waitCounts;
	
	// the players names
	private SparseArray<String> names;
	
	// id of the current player, -1 if there is none
	private int currentPlayerId;
	
	// total number of totem cards of all players
	private int totalCards;
	
	public GameState(GameMode mode, List<Player> players){
		this.mode = mode;
		
		this.totalCards = 0;
		this.currentPlayerId = -1;
		
		this.cards = new SparseArray<Card>(players.size());
		this.cardCounts = new SparseIntArray(players.size());
		this.waitCounts = new SparseIntArray(players.size());
		this.names = new SparseArray<String>(players.size());
		
		// If several players report isCurrent, the last one in list order is kept in
		// currentPlayerId.
		for(Player p : players){
			if(p.isCurrent()){
				this.currentPlayerId = p.getPlayerId();
			}
			
			// A null totem list counts as zero cards.
			if(p.getTotemCards() != null){
				this.totalCards+= p.getTotemCards().size();
			}
			
			// A null or empty shown pile maps to a null card and a count of -1. A non-empty pile
			// has at least one card, so 0 never appears.
			if(p.getShownCards() != null && !p.getShownCards().isEmpty()){
				this.cards.put( p.getPlayerId(), p.getShownCards().peek() );
				this.cardCounts.put( p.getPlayerId(), p.getShownCards().size() );
			}else{
				this.cards.put( p.getPlayerId(), null );
				this.cardCounts.put( p.getPlayerId(), -1 );
			}
			
			// The same rule applies to decks: -1 for a null or empty deck, never 0.
			if(p.getDeck() != null && !p.getDeck().isEmpty()){
				this.waitCounts.put( p.getPlayerId(), p.getDeck().size() );
			}else{
				this.waitCounts.put( p.getPlayerId(), -1 );
			}
			
			this.names.put(p.getPlayerId(), p.getName());
		}
	}

	/**
	 * These getters return the internal arrays, so a caller that changes them changes this
	 * snapshot.
	 */
	public SparseArray<Card> getCards() {
		return cards;
	}

	public SparseIntArray getCardCounts() {
		return cardCounts;
	}

	public SparseIntArray getWaitCounts() {
		return waitCounts;
	}

	public SparseArray<String> getNames() {
		return names;
	}

	public int getTotalCards() {
		return totalCards;
	}

	public GameMode getMode() {
		return this.mode;
	}
	
}
