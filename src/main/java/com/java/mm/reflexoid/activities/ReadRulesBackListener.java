/*
 * Back control for the rules text screen that acts like the system back key on the hosting
 * activity.
 */
package com.java.mm.reflexoid.activities;

import android.view.View;

class ReadRulesBackListener implements View.OnClickListener {
	final ReadRulesFragment readRulesFragment;
	
	ReadRulesBackListener(ReadRulesFragment readRulesFragment) {
		super();
		this.readRulesFragment = readRulesFragment;
	}

	@Override
	public void onClick(View v) {
		//simulates back button pressed:
		readRulesFragment.getActivity().onBackPressed();
	}
}
