/*
 * Handles the rating dialog's No button by storing the do-not-show flag, which rateIfEligible
 * checks before the launch count, so the prompt stays away while the flag is stored.
 */
package com.java.mm.reflexoid.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class NoThanksClickListener implements DialogInterface.OnClickListener {

	private final Context context;
	
	NoThanksClickListener(Context c) {
		this.context = c;
	}
	
	public void onClick(DialogInterface dialog, int which) { 
		final SharedPreferences prefs = context.getSharedPreferences(AppRatingHelper.PREFERENCES_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor e = prefs.edit();
		e.putBoolean(AppRatingHelper.PREFS_DONT_SHOW_AGAIN, true);
		e.commit();
	}
}
