/*
 * Exercises the card rules through a real GameLogic built on the GameBoard fragment of a launched
 * GameBoardActivity, with players A, B and C dealt 10 cards each at DealConfig.Hard. Tests rig
 * hands by replacing the deck and shown piles directly, make one player current, then call
 * autoPlay to show a card or requestGrab to grab. Results are read from the piles, from the mode
 * that saveState writes and from the newest GameHistory entry. setUp turns the tutorial off in
 * preferences before the activity starts and clears the shared history so that entry checks see
 * only this game.
 */
package com.java.mm.reflexoid.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.java.mm.reflexoid.activities.GameBoardActivity;
import com.java.mm.reflexoid.history.GameHistory;
import com.java.mm.reflexoid.history.HistoryEntry;
import com.java.mm.reflexoid.ui.GameBoard;
import com.java.mm.reflexoid.ui.PlayerBoard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The rules through GameLogic and the real strategies, joined to a real GameBoard and
 * PlayerBoards as GameBoard joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLogicTest {

	private GameBoardActivity activity;
	private GameBoard board;
	private GameLogic game;
	private Player a, b, c;

	@Before
	public void setUp() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Reflexodid.GameBoardActivity.Prefs", 0)
			.edit().putBoolean("SHOULD_SHOW_TUTORIAL", false).commit();
		activity = Robolectric.buildActivity(GameBoardActivity.class).setup().get();
		board = (GameBoard) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		GameHistory.getInstance().clear();
		newGame(null);
	}

	/**
	 * The players in seat order: a, b and c are taken from positions 0, 1 and 2.
	 */
	private List<Player> players;

	/** A game of players A, B and C, dealt or, given a saved state, restored. */
	private void newGame(Bundle saved) {
		// A null state deals new cards, while a saved state restores piles, mode and turn;
		// startGame is called with the same arguments either way.
		game = new GameLogic(board, saved);
		players = Arrays.asList(new Player(new PlayerBoard(activity), "A"),
				new Player(new PlayerBoard(activity), "B"), new Player(new PlayerBoard(activity), "C"));
		for (Player p : players)
			game.addPlayer(p);
		game.startGame(10, DealConfig.Hard);
		a = players.get(0);
		b = players.get(1);
		c = players.get(2);
	}

	private static void shown(Player p, Card... cards) {
		// Replaces the pile rather than adding to it; the last card given ends up on top, which is
		// the one peek returns.
		p.getShownCards().clear();
		p.getShownCards().addAll(Arrays.asList(cards));
	}

	private static void deck(Player p, Card... cards) {
		// The last card given is the one played next, as the test of showing a card confirms.
		p.getDeck().clear();
		p.getDeck().addAll(Arrays.asList(cards));
	}

	private void makeCurrent(Player p) {
		// Exactly one player, p, is left current.
		for (Player other : Arrays.asList(a, b, c))
			other.setCurrent(other == p);
	}

	private String mode() {
		Bundle state = new Bundle();
		// The mode is read from the Bundle that saveState fills, under the key CURRENT_GAME_MODE.
		game.saveState(state);
		return state.getString("CURRENT_GAME_MODE");
	}

	/** a shows the rule card, which sets the mode; then the shown piles are laid out. */
	private void enterMode(Card rule) {
		makeCurrent(a);
		// Pushed on top, so the following autoPlay shows the rule card.
		a.getDeck().push(rule);
		a.autoPlay();
	}

	private HistoryEntry lastEntry() {
		// peek gives the newest entry; the tests below expect type 0 after a deal or a rule card,
		// 1 after a plain card and 3 at game over.
		return GameHistory.getInstance().getEntries().peek();
	}

	@Test
	public void dealGivesEachPlayerHisCardsAndOneCurrentAndFollowsTheLevel() {
		int current = 0;
		for (Player p : players) {
			assertEquals(10, p.getDeck().size());
			assertTrue(p.getShownCards().isEmpty());
			current += p.isCurrent() ? 1 : 0;
		}
		assertEquals(1, current);
		assertEquals(0, lastEntry().getType());
		// 6 players times 1000 cards gives 6000 cards at either level.
		assertEquals(6000, Card.generate(DealConfig.Easy, 6, 1000).size());
		// Over the same 6000 cards, Hard must hold more special cards than Easy.
		assertTrue(ruleCards(DealConfig.Easy) < ruleCards(DealConfig.Hard));
	}

	private static int ruleCards(DealConfig config) {
		int count = 0;
		for (Card card : Card.generate(config, 6, 1000))
			count += card.getType() == CardType.special_card ? 1 : 0;
		return count;
	}

	@Test
	public void showCardPassesTurnAndRuleCardsChangeTheMode() {
		makeCurrent(a);
		deck(a, Card.cCircleRed, Card.cCircleRed, Card.cSquareBlue);
		a.autoPlay();
		assertEquals(Card.cSquareBlue, a.getShownCards().peek());
		// The last card of a's three was shown, leaving 2 in the deck.
		assertEquals(2, a.getDeck().size());
		assertFalse(a.isCurrent());
		assertTrue(b.isCurrent());
		assertEquals(1, lastEntry().getType());

		// a tile that is not current does nothing
		a.autoPlay();
		assertEquals(2, a.getDeck().size());

		// b has no cards: the turn skips him
		deck(b);
		makeCurrent(a);
		a.autoPlay();
		assertTrue(c.isCurrent());

		// c plays the rule card, and the turn then wraps round from c to a.
		deck(c, Card.cGrabTotem);
		c.autoPlay();
		assertEquals("grabTotem", mode());
		assertEquals(0, lastEntry().getType());
		// grab-totem lasts one card
		a.getDeck().push(Card.cDiamondRed);
		// a is current again after c, so this plain card is played and ends the grab-totem mode.
		a.autoPlay();
		assertEquals("normal", mode());

		makeCurrent(a);
		a.getDeck().push(Card.cLookToLeft);
		a.autoPlay();
		assertEquals("lookToLeft", mode());
		makeCurrent(a);
		a.getDeck().push(Card.cDiamondRed);
		a.autoPlay();
		// Unlike grab-totem, lookToLeft stays in force after a plain card.
		assertEquals("lookToLeft", mode());
	}

	@Test
	public void grabWithoutMatchTakesAllShownAndTotemCards() {
		shown(a, Card.cCircleRed);
		shown(b, Card.cSquareRed);
		shown(c, Card.cTriangleRed, Card.cDiamondBlue);
		c.getTotemCards().push(Card.cCircleBlue);
		a.requestGrab();
		// a's 10 cards plus the 4 shown cards of all three players plus 1 totem card make 15.
		assertEquals(15, a.getDeck().size());
		for (Player p : players) {
			assertTrue(p.getShownCards().isEmpty());
			assertTrue(p.getTotemCards().isEmpty());
		}
	}

	@Test
	public void grabWithOneMatchGivesTheGrabbersCardsToTheMatchingPlayer() {
		shown(a, Card.cSquareRed, Card.cCircleRed);
		shown(b, Card.cCircleBlue);
		shown(c, Card.cSquareGreen);
		a.getTotemCards().push(Card.cDiamondRed);
		a.requestGrab();
		assertEquals(10, a.getDeck().size());
		assertTrue(a.getShownCards().isEmpty());
		// a's 2 shown cards and 1 totem card go to b on top of b's own shown card: 10 + 2 + 1 + 1
		// = 14, while a keeps 10.
		assertEquals(14, b.getDeck().size());
		assertTrue(a.getTotemCards().isEmpty());
		// c's square matches nothing, so c's card stays shown.
		assertEquals(Card.cSquareGreen, c.getShownCards().peek());

		// a second grab within 500 ms is refused
		shown(c, Card.cCircleGreen);
		c.requestGrab();
		assertEquals(Card.cCircleGreen, c.getShownCards().peek());
		// The refused grab leaves c's deck at 10.
		assertEquals(10, c.getDeck().size());
	}

	@Test
	public void grabWithSeveralMatchesDealsTheCardsOut() {
		shown(a, Card.cSquareRed, Card.cCircleRed);
		shown(b, Card.cCircleBlue);
		shown(c, Card.cCircleGreen);
		b.getTotemCards().push(Card.cDiamondRed);
		a.requestGrab();
		assertTrue(a.getShownCards().isEmpty());
		assertEquals(10, a.getDeck().size());
		// Cards split between b and c: 10 + 10 plus a's 2, b's totem card 1, b's 1 and c's 1 = 25,
		// and both must end above 10.
		assertEquals(25, b.getDeck().size() + c.getDeck().size());
		assertTrue(b.getDeck().size() > 10 && c.getDeck().size() > 10);
		assertTrue(b.getTotemCards().isEmpty());
	}

	@Test
	public void colorsOnlyMatchesByColour() {
		enterMode(Card.cColorsOnly);
		shown(a, Card.cCircleRed);
		shown(b, Card.cSquareRed);
		shown(c, Card.cCircleGreen);
		a.requestGrab();
		// Red circle and red square match by colour: b gets a's card and his own, 10 + 2 = 12; c's
		// green card matches no one and stays shown.
		assertEquals(12, b.getDeck().size());
		assertEquals(Card.cCircleGreen, c.getShownCards().peek());
		assertEquals("normal", mode());
	}

	@Test
	public void grabTotemPutsTheGrabbersShownCardsUnderTheTotem() {
		enterMode(Card.cGrabTotem);
		shown(b, Card.cCircleRed, Card.cSquareRed);
		b.requestGrab();
		assertTrue(b.getShownCards().isEmpty());
		// The cards move in order and b's deck is left untouched; the mode returns to normal after
		// the grab.
		assertEquals(Arrays.asList(Card.cCircleRed, Card.cSquareRed), b.getTotemCards());
		assertEquals(10, b.getDeck().size());
		assertEquals("normal", mode());
	}

	/** In a fresh game, a grabs in the rule's mode with A square green, B and C circles shown. */
	private void grabInMode(Card rule) {
		newGame(null);
		enterMode(rule);
		shown(a, Card.cSquareGreen);
		shown(b, Card.cCircleRed);
		shown(c, Card.cCircleBlue);
		a.requestGrab();
		assertTrue(a.getShownCards().isEmpty());
		assertEquals("normal", mode());
	}

	@Test
	public void lookToLeftAndRightJudgeByTheNeighboursCard() {
		grabInMode(Card.cLookToLeft);
		// b's card matches c's: a's and b's shown cards go to b, c's stay
		assertEquals(12, b.getDeck().size());
		assertEquals(Card.cCircleBlue, c.getShownCards().peek());

		grabInMode(Card.cLookToRight);
		// c's card matches b's: a's and c's shown cards go to c, b's stay
		assertEquals(12, c.getDeck().size());
		assertEquals(Card.cCircleRed, b.getShownCards().peek());
	}

	@Test
	public void playerWithNoCardsLeftWinsAndEmptyDecksEndWithNoWinner() {
		deck(a);
		shown(a, Card.cCircleRed);
		shown(b, Card.cCircleBlue);
		// a has no deck and a circle that matches b's circle, so a's only card goes to b and a is
		// left with nothing, which ends the game with a as winner.
		a.requestGrab();
		assertEquals(3, lastEntry().getType());
		PlayerBoard winnerBoard = (PlayerBoard) a.getView();
		// The last child of the winner's board is made visible.
		assertEquals(View.VISIBLE, winnerBoard.getChildAt(winnerBoard.getChildCount() - 1).getVisibility());
		for (Player p : players)
			assertFalse(p.isCurrent());

		newGame(null);
		deck(a, Card.cCircleRed);
		deck(b, Card.cSquareRed);
		deck(c);
		makeCurrent(a);
		a.autoPlay();
		// With c's deck empty, a and b each play their last card and no one holds any cards, which
		// must also end the game.
		b.autoPlay();
		assertEquals(3, lastEntry().getType());
		assertFalse(a.isCurrent() || b.isCurrent());
	}

	@Test
	public void restoreGivesTheSameGame() {
		enterMode(Card.cLookToRight);
		// A totem card is added so that the restore also has to carry the totem pile.
		b.getTotemCards().push(Card.cDiamondYellow);
		Bundle saved = new Bundle();
		game.saveState(saved);
		List<Player> before = players;

		newGame(saved);
		assertEquals("lookToRight", mode());
		for (int i = 0; i < 3; i++) {
			Player old = before.get(i), restored = players.get(i);
			assertEquals(old.getDeck(), restored.getDeck());
			assertEquals(old.getShownCards(), restored.getShownCards());
			assertEquals(old.getTotemCards(), restored.getTotemCards());
			assertEquals(old.isCurrent(), restored.isCurrent());
		}
		// After a played the rule card the turn passed to b, and the restore keeps it there.
		assertTrue(players.get(1).isCurrent());
	}
}
