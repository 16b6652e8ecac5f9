/*
 * Holds one player's deck, shown pile and totem pile and shows every change in a PlayerView.
 * showTopCard moves the top deck card onto the shown pile and then calls GameLogic.playCard;
 * requestGrab forwards to onTotemGrabbed. Both need setGame, which GameLogic.addPlayer calls.
 * GameLogic drives turns with setCurrent and works directly on the stacks returned by the getters.
 */
package com.java.mm.reflexoid.logic;

import android.graphics.Point;
import android.util.Log;

import java.util.Collection;
import java.util.Stack;

/**
 * Player.
 * 
 */
public class Player {

	private String name;
	private boolean current;
	private Stack<Card> shownCards;
	private Stack<Card> deck;
	private Stack<Card> totemCards;
	private PlayerView view;
	private GameLogic game;
	private int playerId;

	public Player(PlayerView view, String name) {
		this.view = view;
		// The view is linked to this player before it gets the name.
		this.view.setPlayerLogic(this);
		this.name = name;
		this.deck = new Stack<Card>();
		this.shownCards = new Stack<Card>();
		this.totemCards = new Stack<Card>();
		this.view.setPlayerName(name);
	}

	/**
	 * Shows card on top of player's deck. Notifies logic
	 * afterwards.
	 */
	public void showTopCard() {
		// autoPlay checks for an empty deck first, so only direct callers can reach this throw.
		if (deck.isEmpty())
			throw new IllegalStateException("Cannot show card with empty card stack");

		Card c = deck.pop();
		shownCards.push(c);
		Log.d("PlayerLogic", "Player " + this + " showing card " + c);
		view.showCard(c);
		view.setCardCounts(shownCards.size(), deck.size());
		// Called after the view update; playCard reads the card just pushed with peek.
		game.playCard(this);
	}

	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}

	public int getPlayerId() {
		return playerId;
	}

	/**
	 * Sets whether this player is a current player and updates
	 * View accordingly.
	 * @param yes
	 */
	public void setCurrent(boolean yes) {
		this.current = yes;
		this.view.setPlayerAsCurrent(yes);
		
		if (current)
			Log.d("PlayerLogic", "Current player set to " + this);
	}

	public boolean isCurrent() {
		return this.current;
	}

	public PlayerView getView() {
		return view;
	}

	public Stack<Card> getDeck() {
		return deck;
	}

	public Stack<Card> getShownCards() {
		return shownCards;
	}

	public Stack<Card> getTotemCards() {
		return totemCards;
	}

	/**
	 * Assigns cards belonging to this player.
	 * @param cards
	 * @param playersSize
	 */
	public void dealCards(Collection<Card> cards, int playersSize) {
		// The totem pile is not cleared here. With 4 dealt cards and 3 players the view maximum is
		// 12.
		deck.clear();
		deck.addAll(cards);
		shownCards.clear();

		view.setMaxPlayerCards(deck.size() * playersSize);
		view.setCardCounts(shownCards.size(), deck.size());
	}
	
	/**
	 * Replaces the stack objects themselves, so any earlier reference to the old stacks no longer
	 * tracks this player.
	 */
	public void restoreCards(Stack<Card> newDeck, Stack<Card> newShownCards, Stack<Card> newTotemCards) {
		deck = newDeck;
		shownCards = newShownCards;
		totemCards = newTotemCards;
		
		//TODO must set max player cards
		
		if(!shownCards.isEmpty()){
			view.showCard(shownCards.peek());
		}

		view.setCardCounts(shownCards.size(), deck.size());
	}

	@Override
	public String toString() {
		return name;
	}

	public void requestGrab() {
		// Refused during the grab cooldown, and when the player has neither deck nor shown cards;
		// totem cards do not count.
		if (game.canGrab() && !(deck.isEmpty() && shownCards.isEmpty()))
			game.onTotemGrabbed(this);
	}

	/**
	 * Shows the top card if this player is the current one
	 * and still has cards in the deck.
	 */
	public void autoPlay() {
		if(!deck.isEmpty() && current) {
			showTopCard();
		}
	}
	
	/**
	 * Sets this player's parent game.
	 */
	public void setGame(GameLogic game) {
		this.game = game;
	}

	public void refreshView() {
		// Passes null for an empty shown pile, as PlayerView.showCard allows.
		view.showCard(shownCards.isEmpty() ? null : shownCards.peek());
		view.setCardCounts(shownCards.size(), deck.size());
	}

	public String getName() {
		return name;
	}

	public void clearView() {
		view.clearCards();
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Only starts an animation; no stack is changed. With no winner it starts and ends at this
	 * player's own shown-card spot. Otherwise it runs from this player's shown cards to the
	 * winner's loser location, but only if this player has shown cards.
	 */
	public void moveCardsTo(Player winner) {
		if (winner == null) {
			int[] winnerLocationAndSize = this.view.getWinnerShownCardsLocationAndSize();
			Point begin = new Point(winnerLocationAndSize[0], winnerLocationAndSize[1]);
			Point end = new Point(winnerLocationAndSize[0], winnerLocationAndSize[1]);

			game.animateCards(begin, end,
					winnerLocationAndSize[2], winnerLocationAndSize[3]);
		}else if(!shownCards.isEmpty()){
			int[] winnerLocationAndSize = this.view.getWinnerShownCardsLocationAndSize();
			int[] loserLocation = winner.getView().getLoserCardsLocation();
			Point begin = new Point(winnerLocationAndSize[0], winnerLocationAndSize[1]);
			Point end = new Point(loserLocation[0], loserLocation[1]);
			
			game.animateCards(begin, end,
					winnerLocationAndSize[2], winnerLocationAndSize[3]);
		}
	}
}
