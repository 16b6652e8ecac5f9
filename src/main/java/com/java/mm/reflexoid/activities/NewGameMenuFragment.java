/*
 * Sets up the new game page. The three spinners and the history button are kept in fields because
 * startGame and onResume read them after onCreateView. The buttons call back through listener
 * objects into openPlayerNames, openGameHistory and startGame. startGame packs the spinner choices
 * and the saved player names into the extras that GameBoardActivity reads.
 */
package com.java.mm.reflexoid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.java.mm.reflexoid.history.GameHistory;
import com.java.mm.reflexoid.ui.FragmentSwitcher;
import com.mm.game.multiplayer.speed.card.reflexoid.R;

/**
 * The new game page: number of players, cards per player and level, and the buttons to the
 * player names, the last game's history and the game itself.
 */
public class NewGameMenuFragment extends Fragment {

	private Spinner players;
	private Spinner cards;
	private Spinner level;
	private View historyButton;

	public static NewGameMenuFragment newInstance() {
		return new NewGameMenuFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.new_game_menu_fragment, container, false);
		players = (Spinner) root.findViewById(R.id.spPlayers);
		cards = (Spinner) root.findViewById(R.id.spCards);
		level = (Spinner) root.findViewById(R.id.spLevel);
		historyButton = root.findViewById(R.id.btGameHistory);
		root.findViewById(R.id.btPlayerNames).setOnClickListener(new NewGameFirstClickListener(this));
		historyButton.setOnClickListener(new NewGameSecondClickListener(this));
		root.findViewById(R.id.btStartGame).setOnClickListener(new NewGameThirdClickListener(this));
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This is checked on every resume, so coming back from a game that added history shows the
		// button. Before any game, the button stays hidden.
		historyButton.setVisibility(GameHistory.getInstance().hasEntries() ? View.VISIBLE : View.GONE);
	}

	void openPlayerNames() {
		// The sub-page is added on top of this page and is removed again by Back.
		FragmentSwitcher.switchFragment(getFragmentManager(), PlayerNamesFragment.newInstance());
	}

	void openGameHistory() {
		FragmentSwitcher.switchFragment(getFragmentManager(), GameHistoryFragment.newInstance());
	}

	void startGame() {
		Intent intent = new Intent(getActivity(), GameBoardActivity.class);
		// The spinners hold numbers as text, so the selected item must parse as an int or parseInt
		// throws. A chosen "4" becomes 4.
		intent.putExtra(GameBoardActivity.EXTRA_PLAYERS_COUNT, Integer.parseInt(players.getSelectedItem().toString()));
		intent.putExtra(GameBoardActivity.EXTRA_CARDS_PER_PLAYER, Integer.parseInt(cards.getSelectedItem().toString()));
		// The level is the index of the selected item, not its text: the first item gives 0, which
		// is also GameBoardActivity's default.
		intent.putExtra(GameBoardActivity.EXTRA_GAME_LEVEL, level.getSelectedItemPosition());
		// All kept names are sent whatever the player count, read at this moment from preferences.
		intent.putExtra(GameBoardActivity.EXTRA_PLAYER_NAMES, PlayerNamesFragment.loadNames(getActivity()));
		// The game is started from the activity rather than the support fragment, so the request
		// code still equals GAME_REQUEST when MainMenuActivity.onActivityResult checks it.
		getActivity().startActivityForResult(intent, MainMenuActivity.GAME_REQUEST);
	}
}
