/*
 * Handles the rating dialog's Rate button: starts the market page for this app, then stores the
 * do-not-show flag so rateIfEligible stops offering the prompt.
 */
package com.java.mm.reflexoid.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class RateClickListener implements DialogInterface.OnClickListener {

	private final Context context;
	
	RateClickListener(Context c) {
		this.context = c;
	}
	
	public void onClick(DialogInterface dialog, int which) { 
		AppRatingHelper.openMarket(this.context);
		final SharedPreferences prefs = context.getSharedPreferences(AppRatingHelper.PREFERENCES_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor e = prefs.edit();
		e.putBoolean(AppRatingHelper.PREFS_DONT_SHOW_AGAIN, true);
		e.commit();
	}
}
