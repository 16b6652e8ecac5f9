/*
 * Inflates the about menu page and gives each of its two buttons a listener built around this
 * fragment. The fragment itself keeps no state.
 */
package com.java.mm.reflexoid.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mm.game.multiplayer.speed.card.reflexoid.R;

/**
 * The about page: read about the game, or rate it.
 */
public class AboutMenuFragment extends Fragment {

	/**
	 * The factory takes no arguments, so nothing has to be put in a Bundle before the fragment is
	 * added.
	 */
	public static AboutMenuFragment newInstance() {
		return new AboutMenuFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.about_menu_fragment, container, false);
		root.findViewById(R.id.btAbout).setOnClickListener(new OpenReadAboutListener(this));
		root.findViewById(R.id.btRate).setOnClickListener(new AboutMenuActionListener(this));
		return root;
	}
}
