/*
 * Runs GameBoardActivity under Robolectric with the intent the new game menu builds, and checks
 * the game through its views. Helpers find a board's PlayerBoardCards tile and read it by child
 * position: count at 1, name at 2, current marker at 3. They reach each board's Player through
 * reflection and drive play with touch events: an ACTION_UP on a tile plays it, and an ACTION_DOWN
 * on the shown-card area grabs. nextCards fixes the two players' next cards so a test can force a
 * match or a rule card. Most steps idle the main looper so posted work runs before the checks.
 */
package com.java.mm.reflexoid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.java.mm.reflexoid.logic.Card;
import com.java.mm.reflexoid.logic.Player;
import com.java.mm.reflexoid.ui.GameBoard;
import com.java.mm.reflexoid.ui.PlayerBoard;
import com.java.mm.reflexoid.ui.PlayerBoardCards;
import com.mm.game.multiplayer.speed.card.reflexoid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameBoardActivityTest {

	/**
	 * Six names for the intent; board i must show NAMES[i].
	 */
	static final String[] NAMES = { "Ann", "Bob", "Cid", "Dan", "Eve", "Fay" };
	/**
	 * Board ids for each player count, row k holding k + 2 players in the order the names are
	 * given; 3 players gives T1, T2, B1. T1 and B1 are in every row, so the two-player tests use
	 * only those.
	 */
	static final int[][] BOARDS = { { R.id.playerBoardT1, R.id.playerBoardB1 },
			{ R.id.playerBoardT1, R.id.playerBoardT2, R.id.playerBoardB1 },
			{ R.id.playerBoardT1, R.id.playerBoardT2, R.id.playerBoardB2, R.id.playerBoardB1 },
			{ R.id.playerBoardT1, R.id.playerBoardT2, R.id.playerBoardT3, R.id.playerBoardB2, R.id.playerBoardB1 },
			{ R.id.playerBoardT1, R.id.playerBoardT2, R.id.playerBoardT3, R.id.playerBoardB3, R.id.playerBoardB2, R.id.playerBoardB1 } };

	/** GameBoardActivity as the new game menu starts it. */
	static ActivityController<GameBoardActivity> start(int players, int cards, int level, boolean tutorial) {
		// Written before the activity starts because onCreate reads it. The file and key must
		// match the ones GameBoardActivity uses, and false keeps the tutorial away.
		RuntimeEnvironment.getApplication().getSharedPreferences("Reflexodid.GameBoardActivity.Prefs", 0)
			.edit().putBoolean("SHOULD_SHOW_TUTORIAL", tutorial).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameBoardActivity.class);
		intent.putExtra(GameBoardActivity.EXTRA_PLAYERS_COUNT, players);
		intent.putExtra(GameBoardActivity.EXTRA_CARDS_PER_PLAYER, cards);
		intent.putExtra(GameBoardActivity.EXTRA_GAME_LEVEL, level);
		intent.putExtra(GameBoardActivity.EXTRA_PLAYER_NAMES, NAMES);
		// setup takes the activity through to resumed and visible; idling then runs whatever was
		// posted during that.
		ActivityController<GameBoardActivity> controller = Robolectric.buildActivity(GameBoardActivity.class, intent).setup();
		ShadowLooper.idleMainLooper();
		return controller;
	}

	static PlayerBoardCards tile(Activity activity, int boardId) {
		ViewGroup board = (ViewGroup) activity.findViewById(boardId);
		// Searches only the board's direct children. It returns null when none is a
		// PlayerBoardCards, and the callers then fail on that null.
		for (int i = 0; i < board.getChildCount(); i++)
			if (board.getChildAt(i) instanceof PlayerBoardCards)
				return (PlayerBoardCards) board.getChildAt(i);
		return null;
	}

	static String count(Activity activity, int boardId) {
		// trim allows for spaces around the number.
		return ((TextView) tile(activity, boardId).getChildAt(1)).getText().toString().trim();
	}

	static boolean isCurrent(Activity activity, int boardId) {
		// Only the current player's tile shows its fourth child.
		return tile(activity, boardId).getChildAt(3).getVisibility() == View.VISIBLE;
	}

	static Player player(Activity activity, int boardId) throws Exception {
		// playerLogic is private to PlayerBoard, so it is read through reflection; renaming the
		// field breaks these tests.
		Field field = PlayerBoard.class.getDeclaredField("playerLogic");
		field.setAccessible(true);
		return (Player) field.get(activity.findViewById(boardId));
	}

	static void tap(Activity activity, int boardId) {
		// A lone ACTION_UP at 0,0 is enough for the tile to act; no DOWN is sent first.
		tile(activity, boardId).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** Touches the board's shown-card area; the cards tile keeps its own touches. */
	static void grab(Activity activity, int boardId) {
		ViewGroup board = (ViewGroup) activity.findViewById(boardId);
		// The shown-card area's index depends on the board's side: it is child 2 when the tile
		// comes first, and child 0 otherwise.
		View area = board.getChildAt(0) instanceof PlayerBoardCards ? board.getChildAt(2) : board.getChildAt(0);
		// The DOWN goes to the area's centre in the board's coordinates, so the board routes it to
		// that area and not to the tile.
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				area.getLeft() + area.getWidth() / 2, area.getTop() + area.getHeight() / 2, 0));
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idles so the work the button posted, finishing for instance, has run before the checks.
		ShadowLooper.idleMainLooper();
	}

	static void okEndsWithResultOk(AlertDialog dialog, Activity activity) {
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		// Finishing with RESULT_OK is what makes MainMenuActivity load its interstitial.
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	/** Draws the mode indicator, which hides itself in normal mode with no cards under the totem. */
	static View drawnIndicator(Activity activity) {
		View indicator = activity.findViewById(R.id.gameModeIndicator);
		// Drawing onto an off-screen 100x100 bitmap lets the indicator update its own visibility,
		// as it does when drawn.
		indicator.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		return indicator;
	}

	/** Ann (T1) is current; each player's next card is the one given. */
	static void nextCards(Activity activity, Card ann, Card bob) throws Exception {
		// Each card is pushed onto its deck, so the next tap shows it. Bob's turn is cleared
		// before Ann's is set, leaving exactly one current player.
		Player a = player(activity, R.id.playerBoardT1), b = player(activity, R.id.playerBoardB1);
		a.getDeck().push(ann);
		b.getDeck().push(bob);
		b.setCurrent(false);
		a.setCurrent(true);
	}

	@Test
	public void startsGameForTwoToSixPlayers() {
		// Each count from 2 to 6 starts a new activity with 20 cards each at level 1. For every
		// board it checks the name and count and that exactly one player is current.
		for (int players = 2; players <= 6; players++) {
			Activity activity = start(players, 20, 1, false).get();
			int current = 0;
			for (int i = 0; i < players; i++) {
				int id = BOARDS[players - 2][i];
				assertEquals(NAMES[i], ((TextView) tile(activity, id).getChildAt(2)).getText().toString().trim());
				assertEquals("20", count(activity, id));
				current += isCurrent(activity, id) ? 1 : 0;
			}
			// Exactly one tile shows the current marker; the test does not assume who starts.
			assertEquals(1, current);
		}
	}

	/** The dialog shows its title, and each view has a height; a text view shows its whole text. */
	static void assertShown(android.app.Dialog dialog, String title, int... ids) {
		// Idles first so the dialog's layout has run and the heights are real.
		ShadowLooper.idleMainLooper();
		assertEquals(title, ((TextView) dialog.findViewById(android.R.id.title)).getText().toString());
		for (int id : ids) {
			View view = dialog.findViewById(id);
			// A view passes only if it and all its ancestors are visible and it has a height.
			assertTrue(view.isShown() && view.getHeight() > 0);
			// The text's laid-out height must fit within the view minus its top and bottom
			// padding, so no line is cut off.
			if (view instanceof TextView)
				assertTrue(((TextView) view).getLayout().getHeight() <= view.getHeight()
						- ((TextView) view).getTotalPaddingTop() - ((TextView) view).getTotalPaddingBottom());
		}
	}

	static void assertTutorialPageShown(android.app.Dialog dialog) {
		// The title, image, text, check box and button must all be visible on every page.
		assertShown(dialog, "Tutorial", android.R.id.title, R.id.ivTutorial, R.id.tvTutorial, R.id.cbDontShow, R.id.btTutorialNext);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-mdpi")
	public void tutorialStepsThroughThreePagesAndRemembersTheCheckBox() {
		start(2, 10, 0, true);
		// The first round leaves the check box clear and the second checks it; after each, a new
		// activity is built with no saved state. The first rebuild must show the tutorial again
		// and the second must not, which the final assertNull proves.
		for (boolean dontShow : new boolean[] { false, true }) {
			android.app.Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertTutorialPageShown(dialog);
			Button next = (Button) dialog.findViewById(R.id.btTutorialNext);
			next.performClick();
			assertTutorialPageShown(dialog);
			// After one Next, the image comes from the second page's resource.
			assertEquals(R.drawable.tutorial_2, shadowOf(((android.widget.ImageView) dialog.findViewById(R.id.ivTutorial)).getDrawable()).getCreatedFromResId());
			next.performClick();
			assertTutorialPageShown(dialog);
			// On the third page the button reads Start game, and its next click closes the dialog.
			assertEquals("Start game", next.getText().toString());
			((CheckBox) dialog.findViewById(R.id.cbDontShow)).setChecked(dontShow);
			next.performClick();
			assertFalse(dialog.isShowing());
			// reset clears Robolectric's record of dialogs, so getLatestDialog then sees only the
			// dialogs the rebuilt activity shows.
			ShadowDialog.reset();
			// Built without extras, so the game runs on the getters' defaults.
			Robolectric.buildActivity(GameBoardActivity.class).setup();
			ShadowLooper.idleMainLooper();
		}
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void tappingTheCurrentTileShowsACardAndPassesTheTurn() {
		Activity activity = start(2, 10, 0, false).get();
		// Finds out who starts instead of assuming it is T1.
		int current = isCurrent(activity, R.id.playerBoardT1) ? R.id.playerBoardT1 : R.id.playerBoardB1;
		int other = current == R.id.playerBoardT1 ? R.id.playerBoardB1 : R.id.playerBoardT1;
		// A tap from the player whose turn it is not changes nothing: the count stays at 10.
		tap(activity, other);
		assertEquals("10", count(activity, other));
		tap(activity, current);
		// The current player's tap lowers that tile's count from 10 to 9 and hands the turn to the
		// other player.
		assertEquals("9", count(activity, current));
		assertFalse(isCurrent(activity, current));
		assertTrue(isCurrent(activity, other));
	}

	@Test
	public void grabMovesCardsAndTheCountsAndIndicatorFollow() throws Exception {
		Activity activity = start(2, 10, 0, false).get();
		// At the start the mode is normal and no cards lie under the totem, so the indicator
		// hides.
		assertEquals(View.GONE, drawnIndicator(activity).getVisibility());
		// Ann's red circle and Bob's blue circle share a symbol.
		nextCards(activity, Card.cCircleRed, Card.cCircleBlue);
		tap(activity, R.id.playerBoardT1);
		tap(activity, R.id.playerBoardB1);
		grab(activity, R.id.playerBoardT1);
		// Bob's card matches: he takes both shown cards
		assertEquals("10", count(activity, R.id.playerBoardT1));
		// Pushing the fixed cards made each deck 11 and each tap brought it back to 10, so Bob now
		// has 10 + 2 = 12.
		assertEquals("12", count(activity, R.id.playerBoardB1));

		Thread.sleep(600);
		// Bob's next card is the grab-totem rule card, which must make the indicator's first child
		// show.
		nextCards(activity, Card.cSquareRed, Card.cGrabTotem);
		tap(activity, R.id.playerBoardT1);
		tap(activity, R.id.playerBoardB1);
		View indicator = drawnIndicator(activity);
		assertEquals(View.VISIBLE, ((ViewGroup) indicator).getChildAt(0).getVisibility());
		grab(activity, R.id.playerBoardT1);
		// Ann's shown card goes under the totem; the mode is normal again
		assertEquals("10", count(activity, R.id.playerBoardT1));
		// With a card now under the totem, the indicator stays visible even in normal mode, while
		// its mode child hides.
		assertEquals(View.VISIBLE, drawnIndicator(activity).getVisibility());
		assertEquals(View.GONE, ((ViewGroup) indicator).getChildAt(0).getVisibility());
	}

	@Test
	public void gameOverShowsTheWinnerAndEndsWithResultOk() throws Exception {
		GameBoardActivity activity = start(2, 10, 0, false).get();
		// Clearing Ann's deck before the push leaves her a single card, so her tap empties her
		// deck.
		player(activity, R.id.playerBoardT1).getDeck().clear();
		nextCards(activity, Card.cCircleRed, Card.cCircleBlue);
		tap(activity, R.id.playerBoardT1);
		tap(activity, R.id.playerBoardB1);
		// The circles match, so Ann's grab sends both shown cards to Bob and leaves her with no
		// cards: she wins.
		grab(activity, R.id.playerBoardT1);
		ViewGroup winnerBoard = (ViewGroup) activity.findViewById(R.id.playerBoardT1);
		// The board's last child, the winner mark, shows at once; the result dialog appears only
		// after idling.
		assertEquals(View.VISIBLE, winnerBoard.getChildAt(winnerBoard.getChildCount() - 1).getVisibility());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Moves the looper's clock on by two seconds so the delayed result dialog is shown.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Winner: Ann", shadowOf(dialog).getMessage().toString());
		okEndsWithResultOk(dialog, activity);
	}

	@Test
	public void emptyDecksEndWithTheNoWinnerDialog() throws Exception {
		GameBoardActivity activity = start(2, 10, 0, false).get();
		// With both decks cleared, each tap plays a player's last card. The shapes differ, so
		// there is nothing to grab, and the no-winner dialog appears without any waiting.
		player(activity, R.id.playerBoardT1).getDeck().clear();
		player(activity, R.id.playerBoardB1).getDeck().clear();
		nextCards(activity, Card.cCircleRed, Card.cSquareBlue);
		tap(activity, R.id.playerBoardT1);
		tap(activity, R.id.playerBoardB1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Nobody has won.", shadowOf(dialog).getMessage().toString());
		okEndsWithResultOk(dialog, activity);
	}

	@Test
	public void anEmptyWinnerListEndsWithTheNoWinnerDialog() {
		GameBoardActivity activity = start(2, 10, 0, false).get();
		((GameBoard) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).showResult(new ArrayList<Player>());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Nobody has won.", shadowOf(dialog).getMessage().toString());
		okEndsWithResultOk(dialog, activity);
	}

	@Test
	public void backAsksBeforeQuitting() {
		GameBoardActivity activity = start(2, 10, 0, false).get();
		activity.onBackPressed();
		// Cancel leaves the game running; the second Back shows a new dialog, and its OK ends the
		// game.
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		okEndsWithResultOk(ShadowAlertDialog.getLatestAlertDialog(), activity);
	}

	@Test
	public void rotationKeepsTheGame() throws Exception {
		ActivityController<GameBoardActivity> controller = start(3, 10, 0, false);
		// Ann plays lookToLeft, a rule card, so a rule mode is active before the rotation; Bob's
		// pushed card stays unplayed.
		nextCards(controller.get(), Card.cLookToLeft, Card.cCircleRed);
		tap(controller.get(), R.id.playerBoardT1);
		Player[] before = new Player[3];
		for (int i = 0; i < 3; i++)
			before[i] = player(controller.get(), BOARDS[1][i]);
		// recreate passes saved state, so onCreate neither clears the history nor adds a new
		// board. The restored fragment must carry the players over.
		controller.recreate();
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < 3; i++) {
			Player after = player(controller.get(), BOARDS[1][i]);
			// Decks are compared as ordered lists; shown cards and turn flags are compared with
			// equals.
			assertEquals(Arrays.asList(before[i].getDeck().toArray()), Arrays.asList(after.getDeck().toArray()));
			assertEquals(before[i].getShownCards(), after.getShownCards());
			assertEquals(before[i].isCurrent(), after.isCurrent());
		}
		View indicator = drawnIndicator(controller.get());
		// The mode child still shows, so the rule mode also came through the rotation.
		assertEquals(View.VISIBLE, ((ViewGroup) indicator).getChildAt(0).getVisibility());
	}
}
