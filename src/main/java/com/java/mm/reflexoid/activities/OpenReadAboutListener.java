/*
 * Click handler on the about menu that replaces the current fragment with a new ReadAboutFragment,
 * using FragmentSwitcher and the about fragment's fragment manager.
 */
package com.java.mm.reflexoid.activities;

import android.view.View;

import com.java.mm.reflexoid.ui.FragmentSwitcher;

class OpenReadAboutListener implements View.OnClickListener {
	final AboutMenuFragment aboutMenuFragment;
	
	OpenReadAboutListener(AboutMenuFragment aboutMenuFragment) {
		super();
		this.aboutMenuFragment = aboutMenuFragment;
	}

	@Override
	public void onClick(View v) {
		FragmentSwitcher
			.switchFragment(aboutMenuFragment.getFragmentManager(),
					ReadAboutFragment.newInstance());
	}
}
