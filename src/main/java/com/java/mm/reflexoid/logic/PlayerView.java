package com.java.mm.reflexoid.logic;

/**
 * Player's interface model.
 * 
 */
public interface PlayerView {
	
	/**
	 * Index 0 is x and index 1 is y; Player.moveCardsTo uses these as the animation end point.
	 */
	public int[] getLoserCardsLocation();
	/**
	 * Indices 0 and 1 are x and y, index 2 is the height and index 3 is the width, as passed to
	 * GameLogic.animateCards.
	 */
	public int[] getWinnerShownCardsLocationAndSize();
	
    /**
     * Shows a card.
     * @param card a card to show, or null if there is none.
     */
    void showCard(Card card);
    
    /**
     * Sets maximum number of player's cards.
     * @param numCards maximum number of player cards.
     */
    void setMaxPlayerCards(int numCards);
    
    /**
     * Sets whether this player is a current player.
     * @param yes true for current player.
     */
    void setPlayerAsCurrent(boolean yes);
    
    /**
     * Sets player's name.
     * @param name player name.
     */
    void setPlayerName(String name);

    /**
     * Sets number of shown cards and player deck cards.
     * @param numShownCards number of shown cards (shown to the player and other players).
     * @param numPickableCards number of cards in player's deck.
     */
    void setCardCounts(int numShownCards, int numPickableCards);
    
    /**
     * Sets the reference to player interacting with 
     * this view.
     * @param p the player.
     */
    void setPlayerLogic(Player p);
    
    /**
     * Clears player's all cards.
     */
    void clearCards();
}
