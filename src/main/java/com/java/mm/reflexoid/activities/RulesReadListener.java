/*
 * Click handler on the rules menu that shows the rules text by switching to a new
 * ReadRulesFragment through the rules fragment's fragment manager.
 */
package com.java.mm.reflexoid.activities;

import android.view.View;

import com.java.mm.reflexoid.ui.FragmentSwitcher;

class RulesReadListener implements View.OnClickListener {
	final RulesMenuFragment rulesMenuFragment;
	
	RulesReadListener(RulesMenuFragment rulesMenuFragment) {
		super();
		this.rulesMenuFragment = rulesMenuFragment;
	}

	@Override
	public void onClick(View v) {
		//open rules in a WebView:
		FragmentSwitcher.switchFragment(
				rulesMenuFragment.getFragmentManager(),
				ReadRulesFragment.newInstance());
	}
}
