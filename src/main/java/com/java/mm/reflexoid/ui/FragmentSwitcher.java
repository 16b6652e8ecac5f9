/*
 * Adds the given fragment into menuContainer on top of what is already there, without replacing
 * it, and records the transaction on the back stack so Back pops it off again.
 */
package com.java.mm.reflexoid.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.mm.game.multiplayer.speed.card.reflexoid.R;

/**
 * Opens a menu sub-page over the main menu; Back returns to the menu.
 */
public class FragmentSwitcher {

	public static void switchFragment(FragmentManager fragmentManager, Fragment fragment) {
		fragmentManager.beginTransaction()
			.add(R.id.menuContainer, fragment)
			.addToBackStack(null)
			.commit();
	}
}
