/*
 * Advances the in-game tutorial dialog by one page per click, using the dialog fragment's
 * imageResId as the current page. Page 1 moves to page 2. Page 2 moves to page 3 and relabels the
 * button to start the game. Any other image is treated as the last page: the click stores whether
 * to show the tutorial again and dismisses the dialog.
 */
package com.java.mm.reflexoid.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.game.multiplayer.speed.card.reflexoid.R;

class TutorialPageClickListener implements View.OnClickListener {
	final GameBoardActivity.MyAlertDialogFragment dialogFragment;
	private final ImageView imageView;
	private final TextView textView;
	private final Button button;
	private final CheckBox checkBox;
	private final Dialog dialog;

	TutorialPageClickListener(GameBoardActivity.MyAlertDialogFragment dialogFragment,
			ImageView imageView, TextView textView, Button button,
			CheckBox checkBox, Dialog dialog) {
		super();
		this.dialogFragment = dialogFragment;
		this.imageView = imageView;
		this.textView = textView;
		this.button = button;
		this.checkBox = checkBox;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// imageResId is shared with the dialog fragment, so it is updated first and the image is
		// then set from it.
		if (dialogFragment.imageResId == R.drawable.tutorial_1) {
			dialogFragment.imageResId = R.drawable.tutorial_2;
			imageView.setImageResource(dialogFragment.imageResId);
			textView
					.setText(dialogFragment.getActivity().getString(
							R.string.tutorial_page_2_text));
		} else if (dialogFragment.imageResId == R.drawable.tutorial_2) {
			dialogFragment.imageResId = R.drawable.tutorial_3;
			imageView.setImageResource(dialogFragment.imageResId);
			textView
					.setText(dialogFragment.getActivity().getString(
							R.string.tutorial_page_3_text));
			button.setText(dialogFragment.getActivity().getString(
					R.string.tutorial_start_game));
		} else {
			// this is the third page of the tutorial so:

			// set the flag whether this dialog should be shown the next time a
			// game starts:
			SharedPreferences settings = dialogFragment
					.getActivity()
					.getSharedPreferences(
							"Reflexodid.GameBoardActivity.Prefs",
							android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// The check box value is inverted before it is stored, so a checked box saves false
			// and the tutorial is not shown next time.
			editor.putBoolean(
					"SHOULD_SHOW_TUTORIAL",
					!checkBox.isChecked());
			// commit writes the preference synchronously before the dialog is dismissed.
			editor.commit();
			dialog.dismiss();
		}
	}
}
