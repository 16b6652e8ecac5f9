/*
 * Click handler for the about page that asks AppRatingHelper to open the app market, passing the
 * about fragment's current activity.
 */
package com.java.mm.reflexoid.activities;

import android.view.View;

import com.java.mm.reflexoid.ui.AppRatingHelper;

class AboutMenuActionListener implements View.OnClickListener {
	final AboutMenuFragment aboutMenuFragment;
	
	AboutMenuActionListener(AboutMenuFragment aboutMenuFragment) {
		super();
		this.aboutMenuFragment = aboutMenuFragment;
	}

	@Override
	public void onClick(View v) {
		AppRatingHelper.openMarket(aboutMenuFragment.getActivity());
	}
}
