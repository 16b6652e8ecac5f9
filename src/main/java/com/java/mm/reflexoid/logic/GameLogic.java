/*
 * Runs one card game. Players are registered with addPlayer, then startGame either deals new cards
 * and picks a random current player, or restores the saved Bundle. After that, play moves through
 * callbacks from Player. playCard logs the shown card, may switch the mode and hands the turn to
 * the next player who still has cards. onTotemGrabbed applies the current mode's battle strategy,
 * checks for players who are out and resets the mode to normal. saveState and restoreState key
 * everything by player id, so the same players must be added in the same order before a restore.
 */
package com.java.mm.reflexoid.logic;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;

import com.google.inject.Guice;
import com.java.mm.reflexoid.history.GameHistory;
import com.java.mm.reflexoid.history.GameOverEntry;
import com.java.mm.reflexoid.history.GrabTotemEntry;
import com.java.mm.reflexoid.history.NewGameModeEntry;
import com.java.mm.reflexoid.history.ShowCardEntry;
import com.java.mm.reflexoid.history.GameState;
import com.java.mm.reflexoid.strategy.BattleStrategy;
import com.java.mm.reflexoid.strategy.Strategies;
import com.java.mm.reflexoid.ui.GameBoard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Main game logic.
 * 
 */
public class GameLogic {
    private GameBoard board;
    /**
     * Every history entry in this class goes to the object returned by GameHistory.getInstance().
     */
    private GameHistory history = GameHistory.getInstance();
    private Strategies rules;
    private ArrayList<Player> players = new ArrayList<Player>();
    private GameMode mode = GameMode.normal;
    /**
     * Set true by startGame or restoreState and set false only by endGame; it blocks playCard and
     * the post-grab reset once the game is over.
     */
    private boolean running;
    /**
     * When this is non-null, startGame restores from it instead of dealing.
     */
    private Bundle savedState;
    
    /**
     * Time of the last grab accepted while running; canGrab measures the cooldown from it.
     */
    private long lastGrabNanos;
    public GameLogic(GameBoard targetBoard, Bundle aSavedState) {
    	board = targetBoard;
        running = false;
        savedState = aSavedState;
        lastGrabNanos = 0;
        // GameModule binds nothing, so Guice builds Strategies through a just-in-time binding.
        rules = Guice.createInjector(new GameModule()).getInstance(Strategies.class);
    }
    
    /**
     * Writes the mode name and the ids in list order, then each player's fields under keys
     * prefixed with that player's id.
     */
    public void saveState(Bundle outState){
    	outState.putString("CURRENT_GAME_MODE", mode.toString());
    	int [] ids = new int[players.size()];
    	int i = 0;
    	for (Player player : players) {
			ids[i] = player.getPlayerId();
			i++;
		}
    	outState.putIntArray("PLAYERS_IDS", ids);
    	for (Player player : players) {
			savePlayer(player, outState);
		}
    }
    
    /**
     * For player id 1 the keys are "1__NAME", "1__CURRENT", "1__CARDS" and so on; cards are
     * written with toString and read back with Card.valueOf, so the two must round-trip.
     */
    private void savePlayer(Player player, Bundle outState){
    	outState.putString(player.getPlayerId() +"__NAME", player.getName());
    	outState.putBoolean(player.getPlayerId() +"__CURRENT", player.isCurrent());
    	String [] list = new String[player.getDeck().size()];
    	int i = 0;
    	// Iterating a Stack goes from bottom to top, and restorePlayer pushes in the same order,
    	// so the top card stays on top.
    	for (Card card : player.getDeck()) {
    		list[i] = card.toString();
    		i++;
		}
    	outState.putStringArray(player.getPlayerId() +"__CARDS", list);
    	String [] shownList = new String[player.getShownCards().size()];
    	i = 0;
    	for (Card card : player.getShownCards()) {
    		shownList[i] = card.toString();
    		i++;
		}
    	outState.putStringArray(player.getPlayerId() +"__SHOWN_CARDS", shownList);
    	String [] totemList = new String[player.getTotemCards().size()];
    	i = 0;
    	for (Card card : player.getTotemCards()) {
    		totemList[i] = card.toString();
    		i++;
		}
    	outState.putStringArray(player.getPlayerId() +"__TOTEM_CARDS", totemList);
    }
    
    /**
     * Expects the name, flag and all three card arrays to be present for this player's id; the new
     * stacks replace the old ones rather than being merged into them.
     */
    private void restorePlayer(Player player, Bundle savedInstanceState){
    	player.setName(savedInstanceState.getString(player.getPlayerId() +"__NAME"));
    	player.setCurrent(savedInstanceState.getBoolean(player.getPlayerId() +"__CURRENT"));

    	Stack<Card> newDeck = new Stack<Card>();
    	String[] cardsList = savedInstanceState.getStringArray(player.getPlayerId() +"__CARDS");
    	for (String card : cardsList) {
    		newDeck.push(Card.valueOf(card));
		}

    	Stack<Card> newShownCards = new Stack<Card>();
    	String[] showCardsList = savedInstanceState.getStringArray(player.getPlayerId() +"__SHOWN_CARDS");
    	for (String card : showCardsList) {
    		newShownCards.push(Card.valueOf(card));
		}
    	
    	Stack<Card> newTotemCards = new Stack<Card>();
    	String[] totemCardsList = savedInstanceState.getStringArray(player.getPlayerId() +"__TOTEM_CARDS");
    	for (String card : totemCardsList) {
    		newTotemCards.push(Card.valueOf(card));
		}
    	
    	
    	player.restoreCards(newDeck, newShownCards, newTotemCards);
    }
    
    /**
	 * Starts the game.
	 */
    public void startGame(int numCardsPerPlayer, DealConfig dealConfig) {
    	// The fresh-game path: deal first, so the NewGameModeEntry snapshot already holds the
    	// dealt cards.
    	if(savedState == null){
	        Log.d("GameLogic", "Starting game");
	        running = true;
	        board.setGameMode(mode);
	        dealCards(players, numCardsPerPlayer, dealConfig);
	        history.add(new NewGameModeEntry(mode, new GameState(mode, players)));
	        
	        for(Player p : players)
	        	p.setCurrent(false);
	        // At least one player is needed: with none, the modulo divides by zero. Otherwise the
	        // index is already below the size, for example 3 players and a random value of 0.7
	        // give 2.
	        players.get(randomPlayerIndex() % players.size()).setCurrent(true);
    	}else{
        	Log.d("GameLogic", "Restarting game after restore state");
    		// The restore path writes no history entry and picks no random player; current flags
    		// come from the Bundle.
    		restoreState(savedState);
    	}
    }

    private void restoreState(Bundle savedInstanceState) {
    	if(savedInstanceState != null){
    		running = true;
    		// GameMode.valueOf throws if the stored name matches no constant.
    		mode = GameMode.valueOf(savedInstanceState.getString("CURRENT_GAME_MODE"));
    		board.setGameMode(mode);

    		for (Player player : players) {
    			restorePlayer(player, savedInstanceState);
			}
    		updateTotalCards();
    	}
	}

	/**
     * @return True if a player is allowed to grab totem now.
     */
    boolean canGrab() {
        // 500 * 1000000 is 500,000,000 ns, which fits in an int, so a grab within half a second of
        // the last recorded one is refused.
        return System.nanoTime() - lastGrabNanos > 500 * 1000000;
    }
    
    /**
     * Adds the specified player to this game.
     */
    public void addPlayer(Player p) {
        // Player does not override equals, so contains checks for the same object.
        if (p == null || players.contains(p))
            throw new IllegalArgumentException("Tried to add null player or already existing one");
        
        p.setGame(this);
        // The id is the list position at the time of adding, so the third player added gets 2; the
        // saved Bundle keys depend on it.
        p.setPlayerId(players.size());
        players.add(p);
    }
    
    /**
     * Returns a random player index.
     */
	int randomPlayerIndex() {
        return (int) (Math.random() * players.size());
    }
    
    /**
     * Returns index for the next player succeeding the
     * specified player pr who still has cards in the deck,
     * or -1 if there is none.
     */
    int nextPlayerIndex(Player pr) {
        return findNextPlayer(pr, 0);
    }
    
    /**
     * Walks the list in a circle and skips players with empty decks; skipped counts those steps
     * and stops the search after players.size() steps. With A, B, C, pr = A and only B empty, it
     * goes from B to C and returns 2. If all are empty it returns -1. The result can be pr itself
     * when pr is the only one with cards.
     */
    private int findNextPlayer(Player pr, int skipped) {
        int idx = -1;

        if (skipped >= players.size()) {
            idx = -1;
        }
        else {
            int playersSize = players.size();
            idx = (players.indexOf(pr) + 1) % playersSize;
            if (players.get(idx).getDeck().isEmpty()) {
                idx = findNextPlayer(players.get(idx), skipped + 1);
            }
        }

        return idx;
    }
    
    /**
     * Called when a player shows a card. Updates the game
     * mode and invokes next player.
     */
    void playCard(Player p) {
    	// Does nothing after the game has ended or when the player has no shown card.
    	if (running && !p.getShownCards().isEmpty()) {
			Card c = p.getShownCards().peek();
			// Logged before any mode change, so this snapshot holds the old mode.
			history.add(new ShowCardEntry(p, c, new GameState(mode, players)));
			GameMode newMode = resolveMode(mode, c);
			if (mode != newMode) {
				this.mode = newMode;
				board.setGameMode(mode);
				history.add(new NewGameModeEntry(mode, new GameState(mode, players)));
			}

			// Cleared before the next player is chosen; if the next player is p itself, it is set
			// current again below.
			p.setCurrent(false);
            
			int idx = nextPlayerIndex(p);
			if (idx < 0) {
                // No player has deck cards left, so the game ends with no winners.
                endGame(null);
            } else {
                Player other = players.get(idx);
                other.setCurrent(true);
            }
		}
    }
    
    /**
     * Called by player when totem has been grabbed. Applies
     * the current game rule.
     */
    public void onTotemGrabbed(Player p) {
        Log.d("GameLogic", p + " grabbed totem");
        // Uses the mode in force at the time of the grab, before the reset to normal below.
        applyRule(p, players, mode);

        for (Player other : players)
        	other.refreshView();
        
        // If applyRule ended the game, the mode stays as it was and no grab time is recorded.
        if (running) {
        	if(mode != GameMode.normal){
        		mode = GameMode.normal;
        		board.setGameMode(mode);
        		history.add(new NewGameModeEntry(mode, new GameState(mode, players)));
        	}
        	
            recordGrabTime();
        }
    }
    
    /**
     * The parameters shadow the fields with the same values. Any mode not listed uses the normal
     * strategy. The state is captured before and after the battle so that GrabTotemEntry holds
     * both.
     */
    private void applyRule(Player p, ArrayList<Player> players, GameMode mode) {
    	BattleStrategy strategy = rules.getNormal();
    	if(mode == GameMode.colorsOnly){
    		strategy = rules.getSameValue();
    	}else if(mode == GameMode.grabTotem){
    		strategy = rules.getGrabTotem();
    	}else if(mode == GameMode.lookToLeft){
    		strategy = rules.getPreviousPlayer();
    	}else if(mode == GameMode.lookToRight){
    		strategy = rules.getNextPlayer();
    	}
    	
    	GameState state = new GameState(this.mode, this.players);
    	strategy.doBattle(p, players);
		history.add(new GrabTotemEntry(p, players, state, new GameState(this.mode, this.players)));
    	
        // checkEliminated may call endGame, in which case updateTotalCards does nothing because
        // running is now false.
        checkEliminated();
        updateTotalCards();
    }

    /**
     * Maps a RuleType to the GameMode of the same name; any other value, null included, gives
     * normal.
     */
    static GameMode toGameMode(RuleType type) {
    	GameMode gameMode = GameMode.normal;
        if (type == RuleType.colorsOnly){
        	gameMode = GameMode.colorsOnly;
        }else if (type == RuleType.grabTotem){
        	gameMode = GameMode.grabTotem;
        }
        else if (type == RuleType.lookToLeft){
        	gameMode = GameMode.lookToLeft;
        }else if (type == RuleType.lookToRight){
        	gameMode = GameMode.lookToRight;
        }

        return gameMode;
    }

    /**
     * A card with a non-normal rule sets that mode. A normal card only cancels grabTotem:
     * lookToLeft plus a normal card stays lookToLeft, while grabTotem plus a normal card becomes
     * normal.
     */
    static GameMode resolveMode(GameMode currentMode, Card c) {
        GameMode newMode = toGameMode(c.getRuleType());
        if (newMode != GameMode.normal)
            currentMode = newMode;
        else if (currentMode == GameMode.grabTotem)
            currentMode = GameMode.normal;
        return currentMode;
    }

    /**
     * Checks for players without any cards left and ends
     * the game if there are some.
     */
    private void checkEliminated() {
        // A player with neither deck cards nor shown cards is out even if they hold totem cards;
        // every such player is passed to endGame as a winner.
        ArrayList<Player> eliminatedPlayers = new ArrayList<Player>();

        boolean gameOver = false;

        for (Player p : players) {
            if (p.getShownCards().isEmpty() && p.getDeck().isEmpty()) {
                eliminatedPlayers.add(p);
                gameOver = true;
            }
        }
       
        if (gameOver) {
            endGame(eliminatedPlayers);
        }
    }
    
    /**
     * Totals the totem stacks of all players for the board; this is skipped when the game is not
     * running.
     */
    private void updateTotalCards() {
    	if (running) {
    		int under = 0;
        
    		for (Player p : players)
    			under += p.getTotemCards().size();
        
    		board.setCardsUnderTotem(under);
    	}
    }
    
    /**
     * Deals cards to players.
     * @param players attendees.
     * @param count number of cards per player.
     * @param dealConfig deal configuration descriptor.
     */
    private static void dealCards(List<Player> players, int count, DealConfig dealConfig) {
    	
    	int playersSize = players.size();
    	// Deals round robin with a cap per player. With 2 players, a count of 3 and 7 cards,
    	// player 0 gets cards 0, 2 and 4, player 1 gets 1, 3 and 5, and card 6 is dropped because
    	// player 0 is full. If there are fewer cards, some players get fewer.
    	List<Card> all = Card.generate(dealConfig, players.size(), count);
    	Map<Player, List<Card>> playersToCards = new HashMap<Player, List<Card>>(playersSize);
    	for(Player p : players){
    		playersToCards.put(p, new ArrayList<Card>());
    	}
    	
    	int i = 0;
    	for(Card c : all){
    		Player p = players.get(i % playersSize); 
			if(playersToCards.get(p).size() < count){
				playersToCards.get(p).add(c);
			}
			i++;
    	}
        
    	for(Player p : players){
    		// Passing the player count lets the view size its maximum at count times players.
    		p.dealCards(playersToCards.get(p), players.size());
    	}
        
    }
    
    /**
     * Clears every current flag so no player stays marked as active; a null or empty list is shown
     * as a result with no winners.
     */
    private void endGame(List<Player> winners) {
    	this.running = false; // stop game state
        for (Player p : players)
            p.setCurrent(false);
        
        history.add(new GameOverEntry(winners, new GameState(mode, players)));
        
        if(winners == null || winners.size() == 0){
        	Log.i("GameLogic", "GAME OVER - NO WINNERS!!!");
        	board.showResult(null);
        }else{
        	Log.i("GameLogic", "GAME OVER - WINNER ID = " + winners.toString());
        	board.showResult(winners);
        }
    }
    
    private void recordGrabTime() {
        lastGrabNanos = System.nanoTime();
    }

	/**
	 * Called by Player.moveCardsTo; the animation is only passed on to the board.
	 */
	public void animateCards(Point begin, Point end, int scaledHeight, int scaledWidth) {
		board.animateCardFlip(begin, end, scaledHeight, scaledWidth);
		
	}
}
