/*
 * Decides when to offer a rating prompt, using one private preferences file that it and the three
 * dialog button listeners share through package-level keys. Callers bump the launch counter with
 * incrementLaunchCount and call rateIfEligible, which shows the dialog once the count reaches the
 * threshold and the do-not-show flag is unset. The Rate and No buttons set that flag for good,
 * while Later rewinds the counter so the prompt comes back after more launches.
 */
package com.java.mm.reflexoid.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.mm.game.multiplayer.speed.card.reflexoid.R;

public class AppRatingHelper {

	/**
	 * Compared with >=, so the eighth stored launch is the first eligible one; Later rewinds the
	 * counter to half of this, 8 / 2 = 4, so the prompt reappears after four more launches.
	 */
	final static long LAUNCHES_BEFORE_RATING = 8; // 8 times
	
	final static String PREFS_LAUNCH_COUNT = "AppRatingHelper.PREFS_LAUNCH_COUNT";
	final static String PREFS_DONT_SHOW_AGAIN = "AppRatingHelper.PREFS_DONT_SHOW_AGAIN";
	final static String PREFERENCES_NAME = "AppRatingHelper.PREFERENCES";
	
	// Increments the number of app launches and saves to user preferences
	public static void incrementLaunchCount(Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor e = prefs.edit();
		// A missing key reads as 0, so the first launch stores 1.
		long count = prefs.getLong(PREFS_LAUNCH_COUNT, 0);
		e.putLong(PREFS_LAUNCH_COUNT, ++count);
		e.commit();
	}
	
	// If the app has been launched at least a given number of times and didn't mark "do not show" then give rating option
	public static void rateIfEligible(Context activity) {
		final SharedPreferences prefs = activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// The flag is checked first, so once it is set the count no longer matters, though
		// incrementLaunchCount keeps raising it.
		if (!prefs.getBoolean(PREFS_DONT_SHOW_AGAIN, false) && prefs.getLong(PREFS_LAUNCH_COUNT, 0) >= LAUNCHES_BEFORE_RATING) {
			showRateDialog(activity);
		}
	}
	
	// Opens the application market page
	public static void openMarket(Context activity) {
		String packageName = activity.getPackageName();
		// The market scheme URI carries this app's own package name, so the store opens on its
		// page.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		activity.startActivity(intent);
	}
	
	// Shows the rating dialog
	private static void showRateDialog(final Context context) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setTitle(R.string.rate_app_dialog_title);
		
		builder.setMessage(context.getString(R.string.rate_app_dialog_text));

		builder.setPositiveButton(R.string.rate_app_button_rate, new RateClickListener(context));

		builder.setNeutralButton(R.string.rate_app_button_later, new LaterClickListener(context));

		builder.setNegativeButton(R.string.rate_app_button_no, new NoThanksClickListener(context));

		final AlertDialog dlg = builder.create();
		dlg.show();
	}
}
