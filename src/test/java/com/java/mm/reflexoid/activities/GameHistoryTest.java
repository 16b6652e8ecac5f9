/*
 * Plays a short real game through the GameBoardActivityTest helpers, then opens the main menu's
 * history list and checks both its rows and the snapshot dialog each row opens. playAndOpenHistory
 * must run first in every test that reads the list, because it sets a, b, menu and list, which the
 * other helpers all read. Rows are built straight from the list adapter, and dialogs are taken
 * from ShadowDialog. Card pictures are identified by redrawing every Card at the history item size
 * and comparing pixels. The default uncaught-exception handler is saved before each test and put
 * back after it.
 */
package com.java.mm.reflexoid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.java.mm.reflexoid.history.GameHistory;
import com.java.mm.reflexoid.logic.Card;
import com.mm.game.multiplayer.speed.card.reflexoid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays a two-player game of one card each: the starting player (a) shows a plain card, the other
 * (b) grabs the totem with nothing shown, takes a's card and a wins. History: mode, card, grab,
 * game over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GameHistoryTest {

	/**
	 * The tests expect these as the names of player ids 0 and 1 and compare them with texts the
	 * game and the history write, so they must match the names the game is started with.
	 */
	static final String[] NAMES = { "Ann", "Bob" };

	/**
	 * Saved in setUp and restored in tearDown so that a default handler installed by the
	 * activities under test does not carry over into later tests.
	 */
	Thread.UncaughtExceptionHandler handler;
	/**
	 * Id, 0 or 1, of the player who held the turn and showed the card; b is always the other one,
	 * 1 - a.
	 */
	int a;
	int b;
	/**
	 * Both stay null until playAndOpenHistory has run.
	 */
	MainMenuActivity menu;
	ListView list;

	@Before
	public void setUp() {
		handler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@After
	public void tearDown() {
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}

	void playAndOpenHistory() {
		// A rule card would change the mode and the grab's rule: deal again until a plain card shows.
		for (int tries = 0; tries < 30; tries++) {
			GameBoardActivity game = GameBoardActivityTest.start(2, 1, 0, false).get();
			int[] boards = { R.id.playerBoardT1, R.id.playerBoardB1 };
			a = GameBoardActivityTest.isCurrent(game, boards[0]) ? 0 : 1;
			b = 1 - a;
			GameBoardActivityTest.tap(game, boards[a]);
			ShadowLooper.idleMainLooper();
			// Any count other than two entries (the opening mode entry and the shown card) is
			// treated as a rule-card deal, so this game is dropped and a new one is dealt.
			if (GameHistory.getInstance().getEntries().size() != 2)
				continue;
			// b's board is only known after a is chosen, so whichever player was not current is
			// the one who grabs.
			GameBoardActivityTest.grab(game, boards[b]);
			ShadowLooper.idleMainLooper();
			// The menu is built only after the game ends, so the history button already sees a
			// non-empty history.
			openMenu();
			View button = menu.findViewById(R.id.btGameHistory);
			assertEquals(View.VISIBLE, button.getVisibility());
			button.performClick();
			ShadowLooper.idleMainLooper();
			// The history list exists only after the button click has swapped it in, so it is
			// looked up only now.
			list = (ListView) menu.findViewById(R.id.lvHistory);
			return;
		}
		// Reached only if all 30 deals opened with a rule card.
		throw new AssertionError("no plain card dealt");
	}

	void openMenu() {
		menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Asks the adapter for a fresh view with no view to reuse, so a row can be checked without the
	 * ListView having laid it out; position 0 is the newest entry.
	 */
	View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static TextView text(View v, int id) {
		return (TextView) v.findViewById(id);
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static Bitmap bitmap(ImageView iv) {
		// Fails with a ClassCastException if the image holds anything but a BitmapDrawable, such
		// as the hand drawable on a grab row.
		return ((BitmapDrawable) iv.getDrawable()).getBitmap();
	}

	int size() {
		// Pixel size of a history item; cardOf redraws candidates at exactly this size so that
		// sameAs, which also compares dimensions, can match.
		return menu.getResources().getDimensionPixelOffset(R.dimen.game_history_item_size);
	}

	/** The card whose picture the bitmap is, or null. */
	Card cardOf(Bitmap bm) {
		// Linear scan over every Card, drawing each one; the first card whose drawing equals the
		// bitmap wins, and null means the bitmap is no card picture.
		for (Card c : Card.values())
			if (c.createBitmap(menu, size(), size()).sameAs(bm))
				return c;
		return null;
	}

	Dialog tap(int position, String title) {
		// The row view is passed with the position used as both position and id; the idle
		// afterwards lets the click open its dialog before it is read.
		list.performItemClick(row(position), position, position);
		ShadowLooper.idleMainLooper();
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull(d);
		assertTrue(d.isShowing());
		GameBoardActivityTest.assertShown(d, title, android.R.id.title);
		return d;
	}

	int id(String name) {
		// Ids are looked up by name because assertTable builds them from parts, for example
		// "tvPl2RemainingAfter"; an unknown name yields 0 and then a null view.
		return menu.getResources().getIdentifier(name, "id", menu.getPackageName());
	}

	/** Checks one player table: shown and left counts by player id, and the card of player a (or none). */
	void assertTable(Dialog d, String sfx, int[] shown, int[] left, Card cardOfA) {
		// View names count players from 1, so player id i uses "tvPl" + (i + 1); sfx is "" for the
		// table before a move and "After" for the table after it.
		for (int i = 0; i < 2; i++) {
			assertEquals(NAMES[i], text(d, id("tvPl" + (i + 1) + sfx)));
			assertEquals(String.valueOf(shown[i]), text(d, id("tvPl" + (i + 1) + "Shown" + sfx)));
			assertEquals(String.valueOf(left[i]), text(d, id("tvPl" + (i + 1) + "Remaining" + sfx)));
			ImageView iv = (ImageView) d.findViewById(id("ivImage" + (i + 1) + sfx));
			// Only player a ever shows a card in this game, so b's image must always be invisible.
			if (i == a && cardOfA != null) {
				assertEquals(View.VISIBLE, iv.getVisibility());
				assertEquals(cardOfA, cardOf(bitmap(iv)));
			} else {
				assertEquals(View.INVISIBLE, iv.getVisibility());
			}
		}
		// In a two-player game the player and shown rows for players 3 to 6 must be removed from
		// layout, not just hidden.
		for (int i = 3; i <= 6; i++) {
			assertEquals(View.GONE, d.findViewById(id("trP" + i + sfx)).getVisibility());
			assertEquals(View.GONE, d.findViewById(id("trS" + i + sfx)).getVisibility());
		}
	}

	void assertHeader(Dialog d) {
		// Every snapshot in this game is taken in normal mode with nothing under the totem.
		assertEquals("Game mode: normal", text(d, R.id.tvGameMode));
		assertEquals("Cards under the totem: 0", text(d, R.id.tvCardsUnderTotem));
	}

	void closeWithOk(Dialog d) {
		d.findViewById(R.id.btOk).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(d.isShowing());
	}

	/**
	 * Turns values given as (a, b) into an array indexed by player id; with a = 1, byPlayer(1, 0)
	 * gives {0, 1}.
	 */
	int[] byPlayer(int ofA, int ofB) {
		int[] v = new int[2];
		v[a] = ofA;
		v[b] = ofB;
		return v;
	}

	@Test
	public void historyListsEachMoveNewestFirst() {
		playAndOpenHistory();
		// Four entries, newest first: game over, grab, card shown, mode.
		assertEquals(4, list.getAdapter().getCount());

		View over = row(0);
		assertEquals("Game over. Winner: " + NAMES[a], text(over, R.id.tvHistoryText).getText().toString());
		assertEquals(View.INVISIBLE, over.findViewById(R.id.ivHistoryImage).getVisibility());

		View grab = row(1);
		TextView grabText = text(grab, R.id.tvHistoryText);
		assertEquals(NAMES[b] + ": grab the totem", grabText.getText().toString());
		assertEquals(Color.RED, grabText.getCurrentTextColor());
		ImageView hand = (ImageView) grab.findViewById(R.id.ivHistoryImage);
		assertEquals(View.VISIBLE, hand.getVisibility());
		// The grab row shows a drawable made from a resource rather than a card bitmap, so it is
		// checked by its resource id.
		assertEquals(R.drawable.hand_small, shadowOf(hand.getDrawable()).getCreatedFromResId());

		View shown = row(2);
		assertEquals(NAMES[a], text(shown, R.id.tvHistoryText).getText().toString());
		ImageView card = (ImageView) shown.findViewById(R.id.ivHistoryImage);
		assertEquals(View.VISIBLE, card.getVisibility());
		// Any card will do here; the exact card is read from this row by the later tests and used
		// as the expected picture.
		assertNotNull(cardOf(bitmap(card)));

		View mode = row(3);
		assertEquals("Game mode: normal", text(mode, R.id.tvHistoryText).getText().toString());
		assertEquals(View.INVISIBLE, mode.findViewById(R.id.ivHistoryImage).getVisibility());
	}

	@Test
	public void tappingARowShowsItsSnapshot() {
		playAndOpenHistory();
		// The shown card is read back from its row and then used as the expected picture in the
		// snapshot dialogs.
		Card shown = cardOf(bitmap((ImageView) row(2).findViewById(R.id.ivHistoryImage)));

		Dialog mode = tap(3, "Game mode changed");
		assertHeader(mode);
		// At the mode entry each player still holds 1 card and has shown none.
		assertTable(mode, "", byPlayer(0, 0), byPlayer(1, 1), null);
		closeWithOk(mode);

		Dialog card = tap(2, "Card shown (" + NAMES[a] + ")");
		assertHeader(card);
		// After a shows: a has 1 shown and 0 left, b has 0 shown and 1 left.
		assertTable(card, "", byPlayer(1, 0), byPlayer(0, 1), shown);
		closeWithOk(card);

		Dialog over = tap(0, "Game over");
		assertHeader(over);
		// At game over b holds both cards and a holds none, which makes a the winner.
		assertTable(over, "", byPlayer(0, 0), byPlayer(0, 2), null);
		closeWithOk(over);
	}

	@Test
	public void grabRowShowsBeforeAndAfter() {
		playAndOpenHistory();
		Card shown = cardOf(bitmap((ImageView) row(2).findViewById(R.id.ivHistoryImage)));

		Dialog grab = tap(1, "Totem grabbed (" + NAMES[b] + ")");
		// all four columns, "Left" last, are within the dialog
		for (String sfx : new String[] { "", "After" })
			for (String column : new String[] { "", "Shown", "Remaining" }) {
				View cell = grab.findViewById(id("tvPl2" + column + sfx));
				Rect visible = new Rect();
				// getGlobalVisibleRect returns false for a cell that is fully clipped, and a
				// partly clipped cell has a visible width smaller than its own width, so both
				// conditions must hold.
				assertTrue(cell.getGlobalVisibleRect(visible) && visible.width() == cell.getWidth());
			}
		assertHeader(grab);
		// The before table matches the card-shown snapshot, and the after table matches the
		// game-over one.
		assertTable(grab, "", byPlayer(1, 0), byPlayer(0, 1), shown);
		assertTable(grab, "After", byPlayer(0, 0), byPlayer(0, 2), null);
		closeWithOk(grab);
	}

	@Test
	public void backReturnsToMenu() {
		playAndOpenHistory();
		menu.findViewById(R.id.llMenuBack).performClick();
		ShadowLooper.idleMainLooper();
		// Back does not finish the activity; it removes the history list and shows the history
		// button again.
		assertFalse(menu.isFinishing());
		assertNull(menu.findViewById(R.id.lvHistory));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btGameHistory).getVisibility());
	}

	@Test
	public void historyButtonHiddenWhileHistoryEmpty() {
		// GameHistory is a shared instance that keeps entries from earlier games, so it is cleared
		// before the menu reads it.
		GameHistory.getInstance().clear();
		openMenu();
		assertEquals(View.GONE, menu.findViewById(R.id.btGameHistory).getVisibility());
	}
}
