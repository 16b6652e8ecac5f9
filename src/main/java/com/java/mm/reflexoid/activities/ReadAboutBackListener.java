/*
 * Back control for the about text screen that acts like the system back key on the hosting
 * activity.
 */
package com.java.mm.reflexoid.activities;

import android.view.View;

class ReadAboutBackListener implements View.OnClickListener {
	final ReadAboutFragment readAboutFragment;
	
	ReadAboutBackListener(ReadAboutFragment readAboutFragment) {
		super();
		this.readAboutFragment = readAboutFragment;
	}

	@Override
	public void onClick(View v) {
		//simulates back button pressed:
		readAboutFragment.getActivity().onBackPressed();
	}
}
