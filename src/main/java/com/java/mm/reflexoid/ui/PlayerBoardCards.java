/*
 * Draws one player's area on the board: a vertical progress bar with the remaining card count
 * centred on it, the player's name along the bottom, and a full-size overlay that marks the
 * current player. The game side drives it through setRemainingCardsCount, setPlayerName,
 * setPlayerAsCurrent and setMaxPlayerCards, the first three of which invalidate the view. A finger
 * lifted on the board calls autoPlay on the Player given to setPlayerLogic, so that must be set
 * before the board receives touches. When the rotated attribute is on, the whole board is drawn
 * turned 180 degrees.
 */
package com.java.mm.reflexoid.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.java.mm.reflexoid.logic.Player;
import com.java.mm.reflexoid.ui.controls.VerticalProgressBar;
import com.mm.game.multiplayer.speed.card.reflexoid.R;

public class PlayerBoardCards extends RelativeLayout implements View.OnTouchListener {

	private TextView nameLabel;
	private TextView cardsCountView;
	private View indicator;
	private String playerName;
	private VerticalProgressBar cardsProgress;
	
	/**
	 * Set from reverseVertical; when true, onDraw turns the canvas by 180 degrees.
	 */
	private boolean rotated;
	private boolean leftAligned;

	/**
	 * Receives the autoPlay call on touch release; null until setPlayerLogic runs.
	 */
	private Player logic;

	public PlayerBoardCards(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public PlayerBoardCards(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public PlayerBoardCards(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	/**
	 * The board's reverseHorizontal attribute gives left alignment and reverseVertical the rotation,
	 * both false when no attributes are given. Children are added in the order bar, count, name, indicator, so the
	 * indicator is drawn on top of the others.
	 */
	private void initAttributes(Context context, AttributeSet attrs) {
		this.leftAligned=false;
		this.rotated=false;
		if(attrs != null) {
			TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.PlayerBoard);
			this.leftAligned = t.getBoolean(R.styleable.PlayerBoard_reverseHorizontal, false);
			this.rotated = t.getBoolean(R.styleable.PlayerBoard_reverseVertical, false);
			t.recycle();
		}

		// A ViewGroup skips onDraw by default; clearing this flag lets the rotation in onDraw run.
		setWillNotDraw(false);
		this.playerName = "";

		// Create cards number progress bar
		createProgressBar(context);
		
		// Create cards count view
		createCardsCountView(context);

		// Create name view
		createNameView(context);

		// Create indicator
		createIndicator(context);

		// Set on touch listener
		this.setOnTouchListener(this);
	}

	private void createCardsCountView(Context context) {
		this.cardsCountView = new TextView(context);
		LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp3.addRule(CENTER_IN_PARENT);
		this.cardsCountView.setId(1234);
		this.cardsCountView.setLayoutParams(lp3);
		// Size 40 is in scaled pixels, the default unit of setTextSize; the white shadow of radius
		// 20 with no offset makes a glow behind the black digits.
		this.cardsCountView.setTextSize(40);
		this.cardsCountView.setTextColor(Color.BLACK);
		this.cardsCountView.setTypeface(null, Typeface.BOLD);
		this.cardsCountView.setShadowLayer(20, 0, 0, Color.WHITE);
		this.cardsCountView.setGravity(Gravity.CENTER);
		this.addView(this.cardsCountView);
	}

	private void createNameView(Context context) {
		this.nameLabel = new TextView(context);
		LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(CENTER_HORIZONTAL);
		lp2.addRule(ALIGN_PARENT_BOTTOM);
		this.nameLabel.setLayoutParams(lp2);
		this.nameLabel.setTextSize(16);
		this.nameLabel.setTextColor(Color.BLACK);
		this.nameLabel.setGravity(Gravity.CENTER);
		this.nameLabel.setEllipsize(TextUtils.TruncateAt.END);
		this.addView(this.nameLabel);
	}

	private void createIndicator(Context context) {
		this.indicator = new View(context);
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp1.addRule(CENTER_IN_PARENT);
		this.indicator.setLayoutParams(lp1);
		this.indicator.setBackgroundResource(R.drawable.current_player_indicator);
		// Starts hidden; setPlayerAsCurrent shows it for the current player.
		this.indicator.setVisibility(View.INVISIBLE);
		this.addView(this.indicator);
	}

	private void createProgressBar(Context context) {
		this.cardsProgress = new VerticalProgressBar(context, null, android.R.attr.progressBarStyleHorizontal); 
		LayoutParams lp  = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(CENTER_HORIZONTAL);
		lp.addRule(CENTER_VERTICAL);
		cardsProgress.setLayoutParams(lp);
		cardsProgress.setIndeterminate(false);
		// Initial maximum of 20, used until setMaxPlayerCards sets another.
		cardsProgress.setMax(20);
		cardsProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.card_indicator));
		this.addView(cardsProgress);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(this.rotated) {
			canvas.save();
			float cY = this.getHeight() / 2f;
			float cX = this.getWidth() / 2f;
			canvas.rotate(180, cX, cY);
		}
	}

	// Handles touch events on this view
	public boolean onTouch(View vv, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP) {
			this.logic.autoPlay();
		}
		this.invalidate();
		return true;
	}

	/**
	 * The current player gets the visible overlay and the red bold name; otherwise the overlay
	 * hides and the name returns to plain white.
	 */
	void setPlayerAsCurrent(boolean b) {
		if(b) {
			this.indicator.setVisibility(View.VISIBLE);
			highlightName();
		} else {
			this.indicator.setVisibility(View.INVISIBLE);
			unhighlightName();
		}
		this.invalidate();
	}

	/**
	 * A new name is always shown unhighlighted, even if this board was current; setPlayerAsCurrent
	 * must be called again to restore the highlight.
	 */
	void setPlayerName(String name) {
		this.playerName = name;
		unhighlightName();
		this.invalidate();
	}

	void setRemainingCardsCount(int i) {
		// The spans are set before the padding spaces are inserted, and exclusive spans do not
		// grow at their edges, so for 7 the text becomes " 7 " with only the digit underlined and
		// bold.
		SpannableStringBuilder ssb = new SpannableStringBuilder(String.valueOf(i));
		ssb.setSpan(new UnderlineSpan(), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.insert(0, " ");
		ssb.insert(ssb.length(), " ");
		this.cardsCountView.setText(ssb);
		// The bar fills in proportion to the count over the current maximum; ProgressBar clamps
		// values outside zero to max.
		this.cardsProgress.setProgress(i);
		invalidate();
	}

	void setPlayerLogic(Player p) {
		this.logic = p;
	}

	private void highlightName() {
		// Two spaces pad each side, e.g. "P1" becomes "  P1  ".
		String name = "  "+ this.playerName + "  ";
		SpannableString ss2 = new SpannableString(name);
		
		// Set italic text
		ss2.setSpan(new StyleSpan(Typeface.ITALIC), 0, ss2.length(), 0);
		
		// Set bold text
		ss2.setSpan(new StyleSpan(Typeface.BOLD), 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// Set new text
		this.nameLabel.setText(ss2);
		
		// Set text color and shadow layer
		this.nameLabel.setTextColor(Color.RED);
		// Red text with a white glow of radius 7 marks the current player.
		this.nameLabel.setShadowLayer(7, 0, 0, Color.WHITE);
	}

	private void unhighlightName() {
		String name = "  "+ this.playerName + "  ";
		SpannableString ss2 = new SpannableString(name);
		
		// Set italic text
		ss2.setSpan(new StyleSpan(Typeface.ITALIC), 0, ss2.length(), 0);
		
		// Set new text
		this.nameLabel.setText(ss2);
		
		// Set text color and shadow layer
		this.nameLabel.setTextColor(Color.WHITE);
		// A zero radius with a transparent colour removes the glow left by highlightName.
		this.nameLabel.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
	}

	/**
	 * Counts above this value fill the bar completely.
	 */
	public void setMaxPlayerCards(int max) {
		if(this.cardsProgress!=null)
			this.cardsProgress.setMax(max);
	}

}
