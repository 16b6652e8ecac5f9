/*
 * Closes the dialog it was built for when its view is clicked; GameDialogs attaches it to the
 * history dialogs' OK button.
 */
package com.java.mm.reflexoid.ui;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final GameDialogs owner;
	private final Dialog dialog;

	DismissClickListener(GameDialogs owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		this.dialog.dismiss();
	}
	
}
