/*
 * Shows the current game state in a small overlay. For any mode other than normal it displays that
 * mode's card image. In normal mode with cards under the totem, it draws the count twice, once
 * upright and once turned 180 degrees. Otherwise it hides itself. The setters only store the
 * value, make the view visible and request a redraw, and onDraw decides what appears. Mode images
 * are loaded on first draw at GameBoard.getBoardSize() and then reused from cached bitmaps.
 */
package com.java.mm.reflexoid.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.java.mm.reflexoid.logic.Card;
import com.java.mm.reflexoid.logic.GameMode;
import com.mm.game.multiplayer.speed.card.reflexoid.R;

public class GameModeIndicator extends RelativeLayout {

	
	private GameMode gameMode;
	private Paint linePaint, textPaint;
	private int cardsUnderTotem;
	private ImageView imageView;
	private int backgroundColor;
	/**
	 * One cached bitmap per mode, null until that mode is first drawn, so loadImage runs at most
	 * once per mode per indicator.
	 */
	private Bitmap colorsOnlyBitmap;
	private Bitmap grabTotemBitmap;
	private Bitmap lookToLeftBitmap;
	private Bitmap lookToRightBitmap;
	
	
	public GameModeIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gameMode = GameMode.normal;
		initPaints(context, attrs);
	}

	public GameModeIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		gameMode = GameMode.normal;
		initPaints(context, attrs);
	}

	public GameModeIndicator(Context context) {
		super(context);
		gameMode = GameMode.normal;
		initPaints(context, null);
	}

	private void initPaints(Context context, AttributeSet attrs) {
		addCardImage(this, context);
		// ViewGroups skip onDraw by default; without this the background, line and count would
		// never be drawn.
		setWillNotDraw(false);
		
		linePaint = new Paint();
		linePaint.setColor(Color.WHITE);
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(3);
		
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		// The text is a quarter of the indicator dimension, e.g. 80 px gives 20 px text.
		float textSize = context.getResources().getDimension(R.dimen.game_mode_indicator) / 4;
		textPaint.setTextSize(textSize);
		backgroundColor = context.getResources().getColor(R.color.game_mode_indicator);
	}

	private void addCardImage(RelativeLayout rl, Context context) {
		imageView = new ImageView(context);
		RelativeLayout.LayoutParams params = 
				new RelativeLayout.LayoutParams( (int)context.getResources().getDimension(R.dimen.game_mode_indicator),
												 (int)context.getResources().getDimension(R.dimen.game_mode_indicator));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		imageView.setLayoutParams(params);
		imageView.setPadding(2, 2, 2, 2);
		imageView.setScaleType(ScaleType.FIT_CENTER);
		// Hidden until onDraw handles a mode other than normal.
		imageView.setVisibility(View.GONE); 
		rl.addView(imageView);
	}
	
	public void setCardsUnderTotem(int numberOfCards){
		cardsUnderTotem = numberOfCards;
		// This only ever shows the view; hiding happens in onDraw once the mode is normal and the
		// count is zero.
		if (cardsUnderTotem != 0)
			this.setVisibility(View.VISIBLE);
		invalidate();
	}

	public void setGameMode(GameMode gameMode){
		this.gameMode = gameMode;
		if(this.gameMode != GameMode.normal)
			this.setVisibility(View.VISIBLE);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try{
			if(gameMode != GameMode.normal){
				// Card images are loaded once and cached per game mode
				if(gameMode == GameMode.colorsOnly){
					if(colorsOnlyBitmap == null){
						Card.cColorsOnly.loadImage(imageView, getContext(), GameBoard.getBoardSize(), GameBoard.getBoardSize(), false);
						// The bitmap is taken from the drawable that loadImage left in imageView;
						// the cast expects a BitmapDrawable there.
						colorsOnlyBitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
					}else{
						imageView.setImageBitmap(colorsOnlyBitmap);
					}
				}else if(gameMode == GameMode.grabTotem){
					if(grabTotemBitmap == null){
						Card.cGrabTotem.loadImage(imageView, getContext(), GameBoard.getBoardSize(), GameBoard.getBoardSize(), false);
						grabTotemBitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
					}else{
						imageView.setImageBitmap(grabTotemBitmap);
					}
				}else if(gameMode == GameMode.lookToLeft){
					if(lookToLeftBitmap == null){
						Card.cLookToLeft.loadImage(imageView, getContext(), GameBoard.getBoardSize(), GameBoard.getBoardSize(), false);
						lookToLeftBitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
					}else{
						imageView.setImageBitmap(lookToLeftBitmap);
					}
				}else if(gameMode == GameMode.lookToRight){
					if(lookToRightBitmap == null){
						Card.cLookToRight.loadImage(imageView, getContext(), GameBoard.getBoardSize(), GameBoard.getBoardSize(), false);
						lookToRightBitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
					}else{
						imageView.setImageBitmap(lookToRightBitmap);
					}
				}
				imageView.setVisibility(View.VISIBLE);
				// The background colour is painted first and the card image child is drawn over
				// it.
				canvas.drawColor(backgroundColor);
				super.onDraw(canvas);
			}else if(cardsUnderTotem != 0){
				// The mode image from an earlier mode is hidden so that only the count shows.
				imageView.setVisibility(View.GONE);
				int width = getWidth();
				int height = getHeight();
				canvas.drawColor(backgroundColor);
				// The diagonal runs from the top-left to the bottom-right corner.
				canvas.drawLine(0, 0, width, height, linePaint);
				canvas.drawText(String.valueOf(cardsUnderTotem), width/4, height*3/4, textPaint);
				canvas.save();
				// Turning the canvas 180 degrees about the centre moves the text point to the
				// opposite corner, e.g. in 100x100 from (25,75) to (75,25), so the count reads
				// from both sides of the board. restore undoes the turn.
				canvas.rotate(180, width/2, height/2);
				canvas.drawText(String.valueOf(cardsUnderTotem), width/4, height*3/4, textPaint);
				canvas.restore();
			}else{
				// With the mode normal and no cards under the totem, the view hides itself from
				// inside onDraw.
				this.setVisibility(View.GONE);
			}
		}catch(OutOfMemoryError e){
			// After logging, it asks for a collection and a fresh draw on the next frame.
			Log.e("GameModeIndicator", "OutOfMemoryError while drawing GameModeIndicator", e);
			System.gc();
			invalidate();
		}
	}
}
