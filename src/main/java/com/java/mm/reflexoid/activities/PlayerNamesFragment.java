/*
 * Edits and stores the player names. loadNames lays saved names over the default names resource,
 * index by index. Both this page and NewGameMenuFragment.startGame get names through it. The page
 * fills its six fields from loadNames when its view is made, and onPause writes every field back
 * under PLAYER_NAME_0 to PLAYER_NAME_5, so any way of leaving the page saves what was typed.
 */
package com.java.mm.reflexoid.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.game.multiplayer.speed.card.reflexoid.R;

/**
 * Six name fields, starting with the default names; the names are kept in preferences for the
 * next game.
 */
public class PlayerNamesFragment extends Fragment {

	static final String PREFERENCES_NAME = "PlayerNamesFragment.Prefs";
	/**
	 * Field order is the name index: etPlayer1 is stored as PLAYER_NAME_0.
	 */
	private static final int[] FIELD_IDS = { R.id.etPlayer1, R.id.etPlayer2, R.id.etPlayer3,
			R.id.etPlayer4, R.id.etPlayer5, R.id.etPlayer6 };

	private EditText[] fields = new EditText[FIELD_IDS.length];

	public static PlayerNamesFragment newInstance() {
		return new PlayerNamesFragment();
	}

	/**
	 * The six names kept for the next game, the default ones where none was kept.
	 */
	static String[] loadNames(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// The resource array sets how many names are returned. Its array is filled in place with
		// the saved values.
		String[] names = context.getResources().getStringArray(R.array.default_player_names);
		for (int i = 0; i < names.length; i++)
			names[i] = prefs.getString("PLAYER_NAME_" + i, names[i]);
		return names;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.player_names_fragment, container, false);
		root.findViewById(R.id.llMenuBack).setOnClickListener(new PlayerNamesBackListener(this));
		((TextView) root.findViewById(R.id.tvBack)).setText(R.string.player_names_title);
		String[] names = loadNames(getActivity());
		// names[i] is read for each of the six fields, so the defaults array must have at least
		// six items.
		for (int i = 0; i < FIELD_IDS.length; i++) {
			fields[i] = (EditText) root.findViewById(FIELD_IDS[i]);
			fields[i].setText(names[i]);
		}
		return root;
	}

	@Override
	public void onPause() {
		super.onPause();
		SharedPreferences.Editor editor = getActivity().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		for (int i = 0; i < fields.length; i++)
			editor.putString("PLAYER_NAME_" + i, fields[i].getText().toString());
		editor.commit();
	}
}
