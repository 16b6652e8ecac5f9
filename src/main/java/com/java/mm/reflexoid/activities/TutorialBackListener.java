/*
 * Back control for the tutorial screen that acts like the system back key on the hosting activity.
 */
package com.java.mm.reflexoid.activities;

import android.view.View;

class TutorialBackListener implements View.OnClickListener {
	final TutorialFragment tutorialFragment;
	
	TutorialBackListener(TutorialFragment tutorialFragment) {
		super();
		this.tutorialFragment = tutorialFragment;
	}

	@Override
	public void onClick(View v) {
		//simulates back button pressed:
		tutorialFragment.getActivity().onBackPressed();
	}
}
