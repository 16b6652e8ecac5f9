/*
 * Click handler on the rules menu that shows the tutorial by switching to a new TutorialFragment
 * through the rules fragment's fragment manager.
 */
package com.java.mm.reflexoid.activities;

import android.view.View;

import com.java.mm.reflexoid.ui.FragmentSwitcher;

class RulesTutorialListener implements View.OnClickListener {
	final RulesMenuFragment rulesMenuFragment;
	
	RulesTutorialListener(RulesMenuFragment rulesMenuFragment) {
		super();
		this.rulesMenuFragment = rulesMenuFragment;
	}

	@Override
	public void onClick(View v) {
		//open tutorial in a WebView:
		FragmentSwitcher.switchFragment(
				rulesMenuFragment.getFragmentManager(),
				TutorialFragment.newInstance());
	}
}
