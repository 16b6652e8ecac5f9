/*
 * Hosts one game. On a fresh start it empties the shared GameHistory singleton, adds a GameBoard
 * fragment as the whole content view and, unless a preference says not to, shows the tutorial
 * dialog. The board reads the game's settings through the getters, which take them from the
 * launching intent's extras and use fixed defaults. Back never finishes the activity directly: it
 * goes through the quit dialog and an exit listener.
 */
package com.java.mm.reflexoid.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.java.mm.reflexoid.history.GameHistory;
import com.java.mm.reflexoid.ui.GameBoard;
import com.java.mm.reflexoid.ui.GameDialogs;
import com.mm.game.multiplayer.speed.card.reflexoid.R;

/**
 * The game screen. It shows the GameBoard fragment with the choices that the new game menu puts
 * in its intent, and the tutorial dialog when a game starts fresh.
 */
public class GameBoardActivity extends FragmentActivity {

	/**
	 * NewGameMenuFragment.startGame fills these keys and the getters below read them, so both
	 * sides must use these constants.
	 */
	static final String EXTRA_PLAYERS_COUNT = "PLAYERS_COUNT";
	static final String EXTRA_CARDS_PER_PLAYER = "CARDS_PER_PLAYER";
	static final String EXTRA_GAME_LEVEL = "GAME_LEVEL";
	static final String EXTRA_PLAYER_NAMES = "PLAYER_NAMES";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a rotation the restored fragment and history stay.
		if (savedInstanceState == null) {
			// Only a fresh start empties the history, so the history page afterwards shows this
			// game alone.
			GameHistory.getInstance().clear();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GameBoard()).commit();
			// The flag defaults to true, so the tutorial shows until false is stored under this
			// key. The tutorial test expects checking the dialog's don't-show box to do that.
			if (getSharedPreferences("Reflexodid.GameBoardActivity.Prefs", MODE_PRIVATE).getBoolean("SHOULD_SHOW_TUTORIAL", true))
				new MyAlertDialogFragment().show(getSupportFragmentManager(), "tutorial");
		}
	}

	/**
	 * When an extra is absent each number getter falls back to its default: 2 players, 10 cards,
	 * level 0.
	 */
	public int getPlayersCount() {
		return getIntent().getIntExtra(EXTRA_PLAYERS_COUNT, 2);
	}

	public int getCardsPerPlayer() {
		return getIntent().getIntExtra(EXTRA_CARDS_PER_PLAYER, 10);
	}

	public int getGameLevel() {
		return getIntent().getIntExtra(EXTRA_GAME_LEVEL, 0);
	}

	/**
	 * There is no default here: getStringArrayExtra returns null when the extra is absent.
	 */
	public String[] getPlayerNames() {
		return getIntent().getStringArrayExtra(EXTRA_PLAYER_NAMES);
	}

	@Override
	public void onBackPressed() {
		// super is never called, so the activity stays open until the quit dialog's listener acts.
		// The back test shows Cancel keeps the game and OK ends it.
		new GameDialogs(this).showQuitDialog(new GameBoardExitListener(this));
	}

	/**
	 * The tutorial dialog; imageResId tells its page.
	 */
	public static class MyAlertDialogFragment extends DialogFragment {

		/**
		 * Starts on the first tutorial page; onCreateDialog shows whichever page this field holds.
		 */
		int imageResId = R.drawable.tutorial_1;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Dialog dialog = new Dialog(getActivity());
			dialog.setTitle(R.string.tutorial_title);
			dialog.setContentView(R.layout.tutorial_dialog);
			ImageView image = (ImageView) dialog.findViewById(R.id.ivTutorial);
			image.setImageResource(imageResId);
			Button button = (Button) dialog.findViewById(R.id.btTutorialNext);
			// The listener receives every view a page change touches. The tutorial test sees the
			// image and the button text change on Next, and the dialog close after the third page.
			button.setOnClickListener(new TutorialPageClickListener(this, image,
					(TextView) dialog.findViewById(R.id.tvTutorial), button,
					(CheckBox) dialog.findViewById(R.id.cbDontShow), dialog));
			return dialog;
		}
	}
}
