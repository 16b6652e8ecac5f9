/*
 * Handles the rating dialog's Later button by rewinding the launch counter to half the threshold,
 * 8 / 2 = 4, so four more calls to incrementLaunchCount make rateIfEligible show the dialog again;
 * the do-not-show flag stays unset.
 */
package com.java.mm.reflexoid.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class LaterClickListener implements DialogInterface.OnClickListener {
	
	private final Context context;

	LaterClickListener(Context c) {
		this.context = c;
	}

	public void onClick(DialogInterface dialog, int which) { 
		// Reset launch count
		final SharedPreferences prefs = context.getSharedPreferences(AppRatingHelper.PREFERENCES_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor e = prefs.edit();
		e.putLong(AppRatingHelper.PREFS_LAUNCH_COUNT, AppRatingHelper.LAUNCHES_BEFORE_RATING / 2);
		e.commit();
	}
}
