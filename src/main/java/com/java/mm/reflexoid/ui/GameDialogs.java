/*
 * Builds the game's dialogs: alert dialogs for game over and quitting, which are shown at once,
 * and history dialogs describing a GameState for up to six players, which are returned unshown for
 * the caller to show. Both history variants go through buildHistoryDialog, which inflates the
 * layout, fills the mode, the cards-under-totem line and each player row, and wires the OK button
 * to dismiss. The grab-totem variant fills that base from the earlier state and then repeats the
 * row filling on the After views from the later state, so its layout must hold both sets of ids.
 */
package com.java.mm.reflexoid.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.java.mm.reflexoid.history.GameState;
import com.mm.game.multiplayer.speed.card.reflexoid.R;

public class GameDialogs {

	/**
	 * Used as the builders' context and for string, dimension and card bitmap lookups; every
	 * dialog is created against it.
	 */
	private Context context;

	public GameDialogs(Context context) {
		this.context = context;
	}

	/**
	 * Shown immediately; because the dialog is not cancelable, the back key cannot close it, so it
	 * only goes away through OK, which runs the caller's listener.
	 */
	public void showGameOverDialog(DialogInterface.OnClickListener listener) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(R.string.game_over_title);
		builder.setMessage(R.string.game_over_no_winners);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setPositiveButton(android.R.string.ok, listener);
		builder.setCancelable(false);
		final AlertDialog dlg = builder.create();
		dlg.show();
	}

	public void showGameOverWithWinners(String winners, DialogInterface.OnClickListener listener) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(R.string.game_over_title);

		Resources res = this.context.getResources();
		// The winners string is passed as the format argument of the game_over_with_winners
		// resource.
		builder.setMessage(res.getString(R.string.game_over_with_winners, winners));
		
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setPositiveButton(android.R.string.ok, listener);
		builder.setCancelable(false);
		final AlertDialog dlg = builder.create();
		dlg.show();
	}

	// Show the dialog for quitting the game
	public void showQuitDialog(DialogInterface.OnClickListener listener) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(R.string.quit_game_title);
		builder.setMessage(R.string.quit_game_question);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton(R.string.quit_game_confirm, listener);
		// A null listener still closes the dialog, since alert dialog buttons dismiss it after any
		// listener; only the confirm button reaches the caller.
		builder.setNegativeButton(R.string.quit_game_no, null);
		builder.setCancelable(false);
		final AlertDialog dlg = builder.create();
		dlg.show();
		
	}

	// Creates a dialog with the game's game history state
	public Dialog createHistoryDialog(GameState state) {
		// Returned unshown; the caller decides when to show it.
		return buildHistoryDialog(state, R.layout.history_item_dialog);
	}

	/**
	 * Two-state view of a totem grab: the upper part shows previousState through the shared
	 * builder, and the After part shows state, with its own row hiding based on state's player
	 * count.
	 */
	public Dialog createGrabTotemHistoryDialog(GameState previousState, GameState state) {
		final Dialog dlg = buildHistoryDialog(previousState, R.layout.history_item_grab_totem_dialog);
			
		((TextView)dlg.findViewById(R.id.tvPl1After)).setText(state.getNames().get(0));
		((TextView)dlg.findViewById(R.id.tvPl2After)).setText(state.getNames().get(1));
		((TextView)dlg.findViewById(R.id.tvPl3After)).setText(state.getNames().get(2));
		((TextView)dlg.findViewById(R.id.tvPl4After)).setText(state.getNames().get(3));
		((TextView)dlg.findViewById(R.id.tvPl5After)).setText(state.getNames().get(4));
		((TextView)dlg.findViewById(R.id.tvPl6After)).setText(state.getNames().get(5));

		final TableRow trPl3 = (TableRow) dlg.findViewById(R.id.trP3After);
		final TableRow trPl4 = (TableRow) dlg.findViewById(R.id.trP4After);
		final TableRow trPl5 = (TableRow) dlg.findViewById(R.id.trP5After);
		final TableRow trPl6 = (TableRow) dlg.findViewById(R.id.trP6After);

		// Rows for players beyond the count are removed with GONE together with their trS row,
		// e.g. count 4 hides rows 5 and 6 and keeps 3 and 4; rows 1 and 2 are never hidden.
		int count = state.getNames().size();
		if(count < 3) {
			trPl3.setVisibility(View.GONE);
			dlg.findViewById(R.id.trS3After).setVisibility(View.GONE);
		}
		if(count < 4) {
			trPl4.setVisibility(View.GONE);
			dlg.findViewById(R.id.trS4After).setVisibility(View.GONE);
		}
		if(count < 5) {
			trPl5.setVisibility(View.GONE);
			dlg.findViewById(R.id.trS5After).setVisibility(View.GONE);
		}
		if(count < 6) {
			trPl6.setVisibility(View.GONE);
			dlg.findViewById(R.id.trS6After).setVisibility(View.GONE);
		}

		// Pixel size of each square card bitmap, read from a dimension resource and truncated to
		// whole pixels.
		final int cardSize = this.context.getResources().getDimensionPixelOffset(R.dimen.game_history_item_size);
		for(int i=0; i<count; i++) {
			Bitmap b = null;
			// A null card leaves the bitmap null, which hides that image slot in setBitmapOrHide.
			if(state.getCards().get(i)!=null)
				b = state.getCards().get(i).createBitmap(this.context, cardSize, cardSize);
			// Each index maps to its own set of After view ids; an index above 5 matches no case
			// and is skipped.
			switch(i) {
			case 0:
				setBitmapOrHide(b, (ImageView) dlg.findViewById(R.id.ivImage1After));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl1ShownAfter), state.getCardCounts().get(i));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl1RemainingAfter), state.getWaitCounts().get(i));
				break;
			case 1:
				setBitmapOrHide(b, (ImageView) dlg.findViewById(R.id.ivImage2After));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl2ShownAfter), state.getCardCounts().get(i));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl2RemainingAfter), state.getWaitCounts().get(i));
				break;
			case 2:
				setBitmapOrHide(b, (ImageView) dlg.findViewById(R.id.ivImage3After));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl3ShownAfter), state.getCardCounts().get(i));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl3RemainingAfter), state.getWaitCounts().get(i));
				break;
			case 3:
				setBitmapOrHide(b, (ImageView) dlg.findViewById(R.id.ivImage4After));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl4ShownAfter), state.getCardCounts().get(i));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl4RemainingAfter), state.getWaitCounts().get(i));
				break;
			case 4:
				setBitmapOrHide(b, (ImageView) dlg.findViewById(R.id.ivImage5After));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl5ShownAfter), state.getCardCounts().get(i));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl5RemainingAfter), state.getWaitCounts().get(i));
				break;
			case 5:
				setBitmapOrHide(b, (ImageView) dlg.findViewById(R.id.ivImage6After));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl6ShownAfter), state.getCardCounts().get(i));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl6RemainingAfter), state.getWaitCounts().get(i));
				break;
			}
		}

		return dlg;
	}

	/**
	 * Builds a plain Dialog around the given layout; setContentView must run first because every
	 * findViewById below looks up views inflated by it, so any layout passed here must contain all
	 * the ids used in this method.
	 */
	private Dialog buildHistoryDialog(GameState state, int layoutId) {
		final Dialog dlg = new Dialog(this.context);
		
		// After inflation, the mode line joins a label string and the mode's display name with a
		// space, and the cards-under-totem line shows a total of -1 as 0.
		dlg.setContentView(layoutId);
		((TextView)dlg.findViewById(R.id.tvGameMode)).setText(this.context.getString(R.string.history_game_mode)+" "+state.getMode().getDisplayName(this.context));
		((TextView)dlg.findViewById(R.id.tvCardsUnderTotem)).setText(this.context.getString(R.string.history_cards_under_totem)+" "+(state.getTotalCards() == -1 ? "0" : String.valueOf(state.getTotalCards())));
		((TextView)dlg.findViewById(R.id.tvPl1)).setText(state.getNames().get(0));
		((TextView)dlg.findViewById(R.id.tvPl2)).setText(state.getNames().get(1));
		((TextView)dlg.findViewById(R.id.tvPl3)).setText(state.getNames().get(2));
		((TextView)dlg.findViewById(R.id.tvPl4)).setText(state.getNames().get(3));
		((TextView)dlg.findViewById(R.id.tvPl5)).setText(state.getNames().get(4));
		((TextView)dlg.findViewById(R.id.tvPl6)).setText(state.getNames().get(5));

		final TableRow trPl3 = (TableRow) dlg.findViewById(R.id.trP3);
		final TableRow trPl4 = (TableRow) dlg.findViewById(R.id.trP4);
		final TableRow trPl5 = (TableRow) dlg.findViewById(R.id.trP5);
		final TableRow trPl6 = (TableRow) dlg.findViewById(R.id.trP6);

		// The name count drives both the row hiding and the loop, so a state with three names
		// hides rows 4 to 6 and fills only slots 0 to 2.
		int count = state.getNames().size();
		if(count < 3) {
			trPl3.setVisibility(View.GONE);
			dlg.findViewById(R.id.trS3).setVisibility(View.GONE);
		}
		if(count < 4) {
			trPl4.setVisibility(View.GONE);
			dlg.findViewById(R.id.trS4).setVisibility(View.GONE);
		}
		if(count < 5) {
			trPl5.setVisibility(View.GONE);
			dlg.findViewById(R.id.trS5).setVisibility(View.GONE);
		}
		if(count < 6) {
			trPl6.setVisibility(View.GONE);
			dlg.findViewById(R.id.trS6).setVisibility(View.GONE);
		}

		int cardSize = this.context.getResources().getDimensionPixelOffset(R.dimen.game_history_item_size);
		// For slot i the shown count comes from getCardCounts and the remaining count from
		// getWaitCounts, both at index i, and both pass through setNumberText.
		for(int i=0; i<count; i++) {
			Bitmap b = null;
			if(state.getCards().get(i)!=null)
				b = state.getCards().get(i).createBitmap(this.context, cardSize, cardSize);
			switch(i) {
			case 0:
				setBitmapOrHide(b, (ImageView) dlg.findViewById(R.id.ivImage1));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl1Shown), state.getCardCounts().get(i));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl1Remaining), state.getWaitCounts().get(i));
				break;
			case 1:
				setBitmapOrHide(b, (ImageView) dlg.findViewById(R.id.ivImage2));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl2Shown), state.getCardCounts().get(i));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl2Remaining), state.getWaitCounts().get(i));
				break;
			case 2:
				setBitmapOrHide(b, (ImageView) dlg.findViewById(R.id.ivImage3));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl3Shown), state.getCardCounts().get(i));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl3Remaining), state.getWaitCounts().get(i));
				break;
			case 3:
				setBitmapOrHide(b, (ImageView) dlg.findViewById(R.id.ivImage4));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl4Shown), state.getCardCounts().get(i));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl4Remaining), state.getWaitCounts().get(i));
				break;
			case 4:
				setBitmapOrHide(b, (ImageView) dlg.findViewById(R.id.ivImage5));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl5Shown), state.getCardCounts().get(i));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl5Remaining), state.getWaitCounts().get(i));
				break;
			case 5:
				setBitmapOrHide(b, (ImageView) dlg.findViewById(R.id.ivImage6));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl6Shown), state.getCardCounts().get(i));
				setNumberText((TextView) dlg.findViewById(R.id.tvPl6Remaining), state.getWaitCounts().get(i));
				break;
			}
		}

		// OK closes this dialog through DismissClickListener, which is handed the dialog itself.
		final Button ok = (Button) dlg.findViewById(R.id.btOk);
		ok.setOnClickListener(new DismissClickListener(this, dlg));
		return dlg;
	}

	/**
	 * Shows -1 as 0, e.g. -1 prints "0" and 5 prints "5"; any other negative prints unchanged.
	 */
	private void setNumberText(TextView tv, int i) {
		if(i == -1)
			tv.setText(String.valueOf(0));
		else
			tv.setText(String.valueOf(i));
	}

	/**
	 * A missing bitmap makes the slot INVISIBLE rather than GONE, so the row keeps its layout;
	 * views are freshly inflated for each dialog, so none needs setting back to VISIBLE.
	 */
	private void setBitmapOrHide(Bitmap b, ImageView iv) {
		if(b == null)
			iv.setVisibility(View.INVISIBLE);
		else
			iv.setImageBitmap(b);
	}

}
