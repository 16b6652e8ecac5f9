/*
 * Tests the main menu's jobs end to end: a rating prompt that appears by launch count, the player
 * names and game settings sent to GameBoardActivity, the rules, tutorial and about web pages with
 * their Polish versions, the ad banner and the after-game interstitial, and an uncaught-exception
 * handler that keeps ad-thread failures to itself. Each launch builds a new MainMenuActivity, and
 * the rating tests rely on the launch count carrying over from one launch to the next within a
 * test. save and restore put back the default Locale and uncaught-exception handler, which some
 * tests change.
 */
package com.java.mm.reflexoid.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mm.game.multiplayer.speed.card.reflexoid.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainMenuJobsTest {

	/**
	 * Prefix of the asset URLs that the page WebView loads.
	 */
	static final String ASSET = "file:///android_asset/html/";

	private Locale locale;
	private Thread.UncaughtExceptionHandler handler;

	@Before
	public void save() {
		locale = Locale.getDefault();
		handler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@After
	public void restore() {
		Locale.setDefault(locale);
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}

	static MainMenuActivity launch() {
		// setup takes the activity through create, start, resume and visible; the idle then runs
		// whatever those steps posted to the main looper.
		MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	static void click(View view) {
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	static void showPage(MainMenuActivity activity, int item) {
		((ViewPager) activity.findViewById(R.id.vpMenu)).setCurrentItem(item);
		ShadowLooper.idleMainLooper();
	}

	static Fragment subPage(MainMenuActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.menuContainer);
	}

	static boolean launchShowsRatingDialog() {
		// The check uses object identity: if this launch shows no dialog, the latest one is still
		// the one from an earlier launch; if no dialog was ever shown, both are null and the
		// method returns false before calling isShowing.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		launch();
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		return latest != before && latest.isShowing();
	}

	/** Launches 1 to 7 show no rating dialog, the 8th does; returns the 8th launch. */
	static MainMenuActivity launchEightTimes() {
		// Each launchShowsRatingDialog call is itself a launch, so seven of them come first and
		// the launch below is the eighth.
		for (int i = 1; i < 8; i++)
			assertFalse("launch " + i, launchShowsRatingDialog());
		MainMenuActivity activity = launch();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return activity;
	}

	static void clickRatingButton(int which) {
		// which is one of the AlertDialog.BUTTON_ constants, POSITIVE, NEUTRAL or NEGATIVE, and
		// picks the dialog's rate, later or no-thanks choice.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(which));
	}

	static void assertMarketPageOpened(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so each check consumes one started
		// activity.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
	}

	static Intent startGame(MainMenuActivity activity) {
		click(activity.findViewById(R.id.btStartGame));
		// The game is started for a result, so its intent is read from the for-result queue;
		// afterAGame... feeds this same intent back through receiveResult.
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	static List<String> texts(View view, List<String> into) {
		// Collects, depth first, the trimmed text of every TextView in the tree, including
		// subclasses such as Button and EditText.
		if (view instanceof TextView)
			into.add(((TextView) view).getText().toString().trim());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), into);
		return into;
	}

	/** Opens a web page from a menu page, returns its URL and goes back with the header. */
	static String openWebPage(MainMenuActivity activity, int item, int buttonId) {
		showPage(activity, item);
		click(activity.findViewById(buttonId));
		View page = subPage(activity).getView();
		String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
		click(page.findViewById(R.id.llMenuBack));
		// Back from the header must remove the page fragment from menuContainer, so the next call
		// starts again from the pager.
		assertNull(subPage(activity));
		return url;
	}

	@Test
	public void rateOpensMarketAndStopsTheDialog() {
		MainMenuActivity activity = launchEightTimes();
		clickRatingButton(AlertDialog.BUTTON_POSITIVE);
		assertMarketPageOpened(activity);
		assertFalse(launchShowsRatingDialog());
	}

	@Test
	public void laterBringsTheDialogBackFourLaunchesOn() {
		launchEightTimes();
		clickRatingButton(AlertDialog.BUTTON_NEUTRAL);
		// After "later", three more launches show nothing and the fourth shows the prompt again.
		for (int i = 0; i < 3; i++)
			assertFalse(launchShowsRatingDialog());
		assertTrue(launchShowsRatingDialog());
	}

	@Test
	public void noThanksStopsTheDialog() {
		MainMenuActivity activity = launchEightTimes();
		clickRatingButton(AlertDialog.BUTTON_NEGATIVE);
		// "No thanks" must start no activity at all, unlike the rate button.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(launchShowsRatingDialog());
	}

	@Test
	public void editedPlayerNamesAreTheNextGamesNames() {
		MainMenuActivity activity = launch();
		click(activity.findViewById(R.id.btPlayerNames));
		assertTrue(subPage(activity) instanceof PlayerNamesFragment);
		String[] names = { "Ann", "Bob", "Cid", "Dan", "Eve", "Fay" };
		int[] ids = { R.id.etPlayer1, R.id.etPlayer2, R.id.etPlayer3, R.id.etPlayer4, R.id.etPlayer5, R.id.etPlayer6 };
		for (int i = 0; i < ids.length; i++)
			((EditText) activity.findViewById(ids[i])).setText(names[i]);
		click(activity.findViewById(R.id.llMenuBack));
		assertNull(subPage(activity));

		Intent game = startGame(activity);
		// All six names travel in the start intent, in order, as a string array.
		assertArrayEquals(names, game.getStringArrayExtra(GameBoardActivity.EXTRA_PLAYER_NAMES));
		GameBoardActivity board = Robolectric.buildActivity(GameBoardActivity.class, game).setup().get();
		ShadowLooper.idleMainLooper();
		List<String> shown = texts(board.getWindow().getDecorView(), new ArrayList<String>());
		// The failure message lists every text found, so a missing name can be told from a missing
		// board.
		assertTrue(shown.toString(), shown.contains("Ann") && shown.contains("Bob"));
	}

	@Test
	public void chosenPlayersCardsAndLevelReachTheGame() {
		MainMenuActivity activity = launch();
		((Spinner) activity.findViewById(R.id.spPlayers)).setSelection(2);
		((Spinner) activity.findViewById(R.id.spCards)).setSelection(2);
		((Spinner) activity.findViewById(R.id.spLevel)).setSelection(1);
		// The three spinner positions, 2, 2 and 1, must reach the game as 4 players, 30 cards per
		// player and level 1.
		GameBoardActivity board = Robolectric.buildActivity(GameBoardActivity.class, startGame(activity)).setup().get();
		assertEquals(4, board.getPlayersCount());
		assertEquals(30, board.getCardsPerPlayer());
		assertEquals(1, board.getGameLevel());
	}

	@Test
	public void rulesTutorialAndAboutLoadTheirPagesAndBackReturns() {
		MainMenuActivity activity = launch();
		assertEquals(ASSET + "rules.html", openWebPage(activity, 1, R.id.btReadRules));
		assertEquals(ASSET + "tutorial.html", openWebPage(activity, 1, R.id.btTutorial));
		assertEquals(ASSET + "about.html", openWebPage(activity, 2, R.id.btAbout));
	}

	@Test
	public void polishLocaleLoadsThePolishPages() {
		// Set before launch because the page URL is chosen from the default locale; restore puts
		// the old locale back.
		Locale.setDefault(new Locale("pl", "PL"));
		MainMenuActivity activity = launch();
		assertEquals(ASSET + "rules_pl.html", openWebPage(activity, 1, R.id.btReadRules));
		assertEquals(ASSET + "tutorial_pl.html", openWebPage(activity, 1, R.id.btTutorial));
		assertEquals(ASSET + "about_pl.html", openWebPage(activity, 2, R.id.btAbout));
	}

	@Test
	public void rateFromAboutOpensMarketPage() {
		MainMenuActivity activity = launch();
		showPage(activity, 2);
		click(activity.findViewById(R.id.btRate));
		assertMarketPageOpened(activity);
	}

	@Test
	public void bannerShowsOnceLoadedWhileResumedKeepsShowingWhenTappedAndHidesOnError() {
		ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).create();
		MainMenuActivity activity = controller.get();
		View banner = activity.findViewById(R.id.adView);
		// Right after create, before start and resume, the banner must still be gone.
		assertEquals(View.GONE, banner.getVisibility());
		controller.start().postCreate(null).resume().visible();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, banner.getVisibility());

		long tapped = System.currentTimeMillis();
		click(banner);
		// The tap time is written to preferences; bracketing it between the clock readings before
		// and after the click proves it was taken during the click.
		long openTime = activity.getSharedPreferences(MainMenuActivity.PREFERENCES_NAME, 0)
			.getLong(MainMenuActivity.PREFS_AD_OPEN_TIME, 0);
		assertTrue(openTime >= tapped && openTime <= System.currentTimeMillis());
		assertEquals(View.VISIBLE, banner.getVisibility());

		// A failed load hides the banner, and once the activity is paused a later successful load
		// must not show it again.
		new MainMenuAdListener(activity).onAdFailedToLoad(3);
		assertEquals(View.GONE, banner.getVisibility());
		controller.pause();
		new MainMenuAdListener(activity).onAdLoaded();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void afterAGameTheInterstitialIsLoadedAndShown() {
		MainMenuActivity activity = launch();
		Intent game = startGame(activity);
		// A cancelled game shows no dialog; only RESULT_OK makes the menu load and show the
		// interstitial.
		shadowOf(activity).receiveResult(game, Activity.RESULT_CANCELED, null);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowDialog.getLatestDialog());
		shadowOf(activity).receiveResult(game, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
		Dialog interstitial = ShadowDialog.getLatestDialog();
		assertTrue(interstitial != null && interstitial.isShowing());
	}

	static Thread throwOn(String name) throws InterruptedException {
		// A thread whose only job is to throw, so that its death goes to the default
		// uncaught-exception handler.
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("boom");
		}, name);
		thread.start();
		// The handler runs on the dying thread, so join makes sure it has finished before the test
		// checks what it did.
		thread.join();
		return thread;
	}

	@Test
	public void adWorkerExceptionsAreOnlyLoggedOthersGoToThePreviousHandler() throws Exception {
		final List<Thread> passedOn = Collections.synchronizedList(new ArrayList<Thread>());
		// Installed before launch so that the menu's handler finds it as the previous handler;
		// threads whose names start with AdWorker are only logged under ADMOB, and all others are
		// passed on to it.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn.add(thread));
		launch();
		throwOn("AdWorker-1");
		assertTrue(passedOn.isEmpty());
		assertFalse(ShadowLog.getLogsForTag("ADMOB").isEmpty());
		Thread other = throwOn("GameWorker-1");
		assertEquals(Collections.singletonList(other), passedOn);
	}
}
