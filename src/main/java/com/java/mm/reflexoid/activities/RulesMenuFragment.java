/*
 * Inflates the rules menu page and gives each of its two buttons a listener built around this
 * fragment. The fragment keeps no state.
 */
package com.java.mm.reflexoid.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mm.game.multiplayer.speed.card.reflexoid.R;

/**
 * The rules page: read the rules, or the tutorial.
 */
public class RulesMenuFragment extends Fragment {

	/**
	 * The factory takes no arguments, so nothing has to be put in a Bundle first.
	 */
	public static RulesMenuFragment newInstance() {
		return new RulesMenuFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.rules_menu_fragment, container, false);
		root.findViewById(R.id.btReadRules).setOnClickListener(new RulesReadListener(this));
		root.findViewById(R.id.btTutorial).setOnClickListener(new RulesTutorialListener(this));
		return root;
	}
}
