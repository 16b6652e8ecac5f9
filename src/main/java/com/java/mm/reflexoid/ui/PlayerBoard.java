/*
 * Lays out one player's board and acts as that player's PlayerView. The board holds a card area
 * with weight 0.6 and a PlayerBoardCards panel with weight 0.4, split by a 2 px separator;
 * reverseHorizontal swaps them. A hidden winner label comes last and is drawn upside down when
 * reverseVertical is set. The Player pushes the top card, counts, name and current-player state in
 * through the interface methods, and any touch-down is forwarded to Player.requestGrab. Protected
 * fields hold the card positions and size that the two location getters report and that
 * scaleCardsLayout shrinks.
 */
package com.java.mm.reflexoid.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.java.mm.reflexoid.logic.Card;
import com.java.mm.reflexoid.logic.Player;
import com.java.mm.reflexoid.logic.PlayerView;
import com.java.mm.reflexoid.ui.controls.TextViewUpsideDown;
import com.mm.game.multiplayer.speed.card.reflexoid.R;

public class PlayerBoard extends LinearLayout implements OnTouchListener, PlayerView{

	/**
	 * Read from XML in initAttributes. The setters only change later reads: child order and the
	 * label type are fixed at construction, while showCard reads reverseVertical on every call.
	 */
	private boolean reverseVertical;
	private boolean reverseHorizontal;
	ImageView stackImage;
	PlayerBoardCards cards;
	private ImageView backgroundImage;
	private TextView winnerIndicator;
	/**
	 * Null until setPlayerLogic is called; onTouch calls requestGrab on it.
	 */
	private Player playerLogic;
	/**
	 * Card positions and size returned by getLoserCardsLocation and
	 * getWinnerShownCardsLocationAndSize.
	 */
	protected int loserCardsX;
	protected int loserCardsY;
	protected int winnerCardsX;
	protected int winnerCardsY;
	protected int cardsWidth;
	protected int cardsHeight;

	public boolean getReverseHorizontal(){
		return reverseHorizontal;
	}

	public void setReverseHorizontal(boolean value){
		reverseHorizontal = value;
	}

	public boolean getReverseVertical(){
		return reverseVertical;
	}

	public void setReverseVertical(boolean value){
		reverseVertical = value;
	}

	public PlayerBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public PlayerBoard(Context context) {
		super(context);
		initAttributes(context, null);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		reverseHorizontal = false;
		reverseVertical = false;
		if(attrs != null){
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayerBoard);		
			// Both attributes default to false.
			reverseHorizontal = typedArray.getBoolean(R.styleable.PlayerBoard_reverseHorizontal, false);
			reverseVertical = typedArray.getBoolean(R.styleable.PlayerBoard_reverseVertical, false);
			// The TypedArray is recycled once both booleans are read.
			typedArray.recycle();
		}
		setWillNotDraw(false);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOrientation(LinearLayout.HORIZONTAL);
		// Child order is cards, separator, card area, label when reversed, and card area,
		// separator, cards, label otherwise.
		if(reverseHorizontal){
			addPlayerBoardCards(this, context, attrs);		
			addSeparator(this, context);
		}
		RelativeLayout rl = new RelativeLayout(context);
		// Width 0 with weights 0.6 and 0.4 splits the space left after the 2 px separator 60/40.
		// The label also matches the parent but stays GONE, so it takes no space until shown.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		params.weight = 0.6f;
		rl.setLayoutParams(params);
		addView(rl);
		addStackImage(rl, context);
		// Added after stackImage, so the face card is drawn above the stack image in the same
		// place.
		addBackgroundImage(rl, context);
		if(!reverseHorizontal){
			addSeparator(this, context);
			addPlayerBoardCards(this, context, attrs);
		}
		addWinnerIndicator(this, context);
		setOnTouchListener(this);
	}

	private void addStackImage(RelativeLayout parent, Context context) {
		// The layout listener is registered on this board's tree observer and is given the board
		// itself.
		getViewTreeObserver().addOnGlobalLayoutListener(new BoardLayoutListener(this));
		stackImage = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		stackImage.setLayoutParams(params);
		stackImage.setScaleType(ScaleType.FIT_CENTER);
		parent.addView(stackImage);
	}

	private void addBackgroundImage(RelativeLayout parent, Context context) {
		backgroundImage = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		backgroundImage.setLayoutParams(params);
		backgroundImage.setScaleType(ScaleType.FIT_CENTER);
		parent.addView(backgroundImage);
	}

	private void addSeparator(ViewGroup parent, Context context) {
		View separator = new View(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2, LayoutParams.MATCH_PARENT);
		separator.setLayoutParams(params);
		separator.setBackgroundColor(Color.BLACK);
		parent.addView(separator);
	}

	private void addPlayerBoardCards(ViewGroup parent, Context context, AttributeSet attrs) {
		cards = new PlayerBoardCards(context, attrs);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		params.weight = 0.4f;
		cards.setLayoutParams(params);
		parent.addView(cards);
	}

	private void addWinnerIndicator(ViewGroup parent, Context context) {
		if(reverseVertical){
			winnerIndicator = new TextViewUpsideDown(context);
		}else{
			winnerIndicator = new TextView(context);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		winnerIndicator.setLayoutParams(params);
		winnerIndicator.setBackgroundResource(R.drawable.winner_indicator);
		// The margins change the params object already set on the label, so they take effect at
		// the next layout.
		params.setMargins(2, 2, 4, 2);
		winnerIndicator.setVisibility(View.GONE);
		winnerIndicator.setTextSize(36);
		winnerIndicator.setTextColor(Color.BLACK);
		winnerIndicator.setTypeface(null, Typeface.BOLD);
		winnerIndicator.setShadowLayer(20, 0, 0, Color.WHITE);
		winnerIndicator.setText(context.getResources().getString(R.string.winner));
		winnerIndicator.setGravity(Gravity.CENTER);
		parent.addView(winnerIndicator);
	}

	@Override
	public void showCard(Card c) {
		if(c != null){
			// The card is loaded at the static board size in both directions, with reverseVertical
			// passed through; a null card clears the image.
			c.loadImage(backgroundImage, getContext(), GameBoard.getBoardSize(), GameBoard.getBoardSize(), reverseVertical);
		}else{
			backgroundImage.setImageBitmap(null);
		}
		invalidate();
	}

	@Override
	public void setCardCounts(int shownCardsCount, int availableCardsCount) {
		setShownCards(shownCardsCount);  
		cards.setRemainingCardsCount(availableCardsCount);
		invalidate();
	}

	@Override
	public void setPlayerName(String name) {
		cards.setPlayerName(name);
	}
	
	@Override 
	public void setPlayerLogic(Player player){
		this.playerLogic = player;
		cards.setPlayerLogic(player);
	}

	@Override
	public void setPlayerAsCurrent(boolean isCurrentPlayer) {
		cards.setPlayerAsCurrent(isCurrentPlayer);
	}

	@Override
	public void clearCards() {
		// Only shows the winner label; the card images and counts are left unchanged.
		winnerIndicator.setVisibility(View.VISIBLE);
		invalidate();
	}

	private void setShownCards(int shownCardsCount) {
		// Counts 0 and 1 show no stack, 2 to 5 show stack1 to stack4 (e.g. 4 gives stack3), and 6
		// or more show stack5.
		if(shownCardsCount < 2){
			stackImage.setImageDrawable(null);
		}else if(shownCardsCount < 3){
			stackImage.setImageResource(R.drawable.stack1);
		}else if(shownCardsCount < 4){
			stackImage.setImageResource(R.drawable.stack2);
		}else if(shownCardsCount < 5){
			stackImage.setImageResource(R.drawable.stack3);
		}else if(shownCardsCount < 6){
			stackImage.setImageResource(R.drawable.stack4);
		}else{
			stackImage.setImageResource(R.drawable.stack5);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN requests a grab. Returning true claims the whole gesture, so later move
		// and up events also arrive here and are ignored.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			playerLogic.requestGrab();
		}
		invalidate();
		return true;
	}

	@Override
	public void setMaxPlayerCards(int maxPlayerCardsNumber) {
		cards.setMaxPlayerCards(maxPlayerCardsNumber);
	}

	@Override
	public int[] getWinnerShownCardsLocationAndSize() {
		// A new array each call, in the order x, y, width, height.
		return new int[]{winnerCardsX, winnerCardsY, cardsWidth, cardsHeight};
	}
	
	@Override
	public int[] getLoserCardsLocation() {
		return new int[]{loserCardsX, loserCardsY};
	}
	
	// Shrinks the cards to 66% and shifts the positions to keep them centred
	final void scaleCardsLayout(){
		// Example: X moves by 0.5*0.34*300 = 51, then width 300 becomes 198 after truncation.
		// Each further call shrinks the cards again.
		winnerCardsX += 0.5*((1 - 0.66)*cardsWidth); 
		winnerCardsY += 0.5*((1 - 0.66)*cardsHeight);
		loserCardsX += 0.5*((1 - 0.66)*cardsWidth); 
		loserCardsY += 0.5*((1 - 0.66)*cardsHeight);
		// Positions are shifted first because the shift uses the unscaled size; reversing the
		// order would centre the cards on the already reduced size.
		cardsWidth *= 0.66;
		cardsHeight *= 0.66;
	}
}
