/*
 * Lists every card face with its colour type, symbol, rule and picture resource, and holds the two
 * card operations: dealing a random pile and drawing a face into a view. generate splits the faces
 * into plain and rule cards. For each card dealt it picks a pile using the level's percentage,
 * then a face uniformly from that pile. loadImage builds on createBitmap, which decodes the
 * resource afresh on every call and scales it, and can turn the result 180 degrees.
 */
package com.java.mm.reflexoid.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.mm.game.multiplayer.speed.card.reflexoid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Card faces. A plain card is a symbol in a colour; a rule card is of type special_card, with a
 * symbol of its own and the rule it brings into play.
 */
public enum Card {
	/**
	 * Sixteen plain faces, each of four symbols in each of four colours, all with RuleType.none;
	 * the symbol text is the same across the colours.
	 */
	cCircleRed(CardType.red, "circle", RuleType.none, R.drawable.card_circle_red),
	cCircleGreen(CardType.green, "circle", RuleType.none, R.drawable.card_circle_green),
	cCircleBlue(CardType.blue, "circle", RuleType.none, R.drawable.card_circle_blue),
	cCircleYellow(CardType.yellow, "circle", RuleType.none, R.drawable.card_circle_yellow),
	cSquareRed(CardType.red, "square", RuleType.none, R.drawable.card_square_red),
	cSquareGreen(CardType.green, "square", RuleType.none, R.drawable.card_square_green),
	cSquareBlue(CardType.blue, "square", RuleType.none, R.drawable.card_square_blue),
	cSquareYellow(CardType.yellow, "square", RuleType.none, R.drawable.card_square_yellow),
	cTriangleRed(CardType.red, "triangle", RuleType.none, R.drawable.card_triangle_red),
	cTriangleGreen(CardType.green, "triangle", RuleType.none, R.drawable.card_triangle_green),
	cTriangleBlue(CardType.blue, "triangle", RuleType.none, R.drawable.card_triangle_blue),
	cTriangleYellow(CardType.yellow, "triangle", RuleType.none, R.drawable.card_triangle_yellow),
	cDiamondRed(CardType.red, "diamond", RuleType.none, R.drawable.card_diamond_red),
	cDiamondGreen(CardType.green, "diamond", RuleType.none, R.drawable.card_diamond_green),
	cDiamondBlue(CardType.blue, "diamond", RuleType.none, R.drawable.card_diamond_blue),
	cDiamondYellow(CardType.yellow, "diamond", RuleType.none, R.drawable.card_diamond_yellow),
	/**
	 * Four rule faces. Each has type special_card and a symbol equal to its rule's name.
	 */
	cColorsOnly(CardType.special_card, "colorsOnly", RuleType.colorsOnly, R.drawable.card_colors_only),
	cGrabTotem(CardType.special_card, "grabTotem", RuleType.grabTotem, R.drawable.card_grab_totem),
	cLookToLeft(CardType.special_card, "lookToLeft", RuleType.lookToLeft, R.drawable.card_look_to_left),
	cLookToRight(CardType.special_card, "lookToRight", RuleType.lookToRight, R.drawable.card_look_to_right);

	private final CardType type;
	private final String symbol;
	private final RuleType ruleType;
	private final int drawableId;

	Card(CardType type, String symbol, RuleType ruleType, int drawableId) {
		this.type = type;
		this.symbol = symbol;
		this.ruleType = ruleType;
		this.drawableId = drawableId;
	}

	public CardType getType() {
		return type;
	}

	public String getSymbol() {
		return symbol;
	}

	public RuleType getRuleType() {
		return ruleType;
	}

	/**
	 * Draws playersCount * cardsPerPlayer random cards; each is a rule card with the chance that
	 * the config gives, else a plain card.
	 */
	public static List<Card> generate(DealConfig config, int playersCount, int cardsPerPlayer) {
		List<Card> plainCards = new ArrayList<Card>();
		List<Card> ruleCards = new ArrayList<Card>();
		// Sorting is by type alone: any face typed special_card goes to the rule pile and all
		// others to the plain pile. The faces above give 16 plain cards and 4 rule cards.
		for (Card c : values()) {
			if (c.type == CardType.special_card)
				ruleCards.add(c);
			else
				plainCards.add(c);
		}
		// A fresh unseeded Random is made for each call, so every deal differs.
		Random random = new Random();
		List<Card> cards = new ArrayList<Card>();
		// The count is the product: 3 players with 10 cards each gives 30 draws, and a zero in
		// either gives an empty list.
		for (int i = 0; i < playersCount * cardsPerPlayer; i++) {
			// nextInt(100) yields 0 to 99, so the rule pile is chosen on ruleCardsPercent of those
			// values. Easy (5) picks it for 0 to 4, a 5% chance; Hard (15) picks it for 0 to 14.
			// Within a pile the face is uniform, so on Easy a given rule face comes up with 5% / 4
			// = 1.25% chance and a given plain face with 95% / 16 ≈ 5.9%. Faces may repeat any
			// number of times.
			List<Card> from = random.nextInt(100) < config.ruleCardsPercent ? ruleCards : plainCards;
			cards.add(from.get(random.nextInt(from.size())));
		}
		return cards;
	}

	/**
	 * The card's picture scaled to width x height; a size of 0 leaves it unscaled.
	 */
	public Bitmap createBitmap(Context context, int width, int height) {
		// The picture is decoded from the resource on every call; nothing is cached.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
		// Both sizes must be positive to scale; a zero or negative value in either keeps the
		// decoded size.
		if (width > 0 && height > 0)
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		return bitmap;
	}

	/**
	 * Sets the card's picture on the view, turned 180 degrees when reverse is true.
	 */
	public void loadImage(ImageView view, Context context, int width, int height, boolean reverse) {
		Bitmap bitmap = createBitmap(context, width, height);
		if (reverse) {
			Matrix matrix = new Matrix();
			// A 180-degree turn keeps the bitmap's width and height, so the turned picture fills
			// the same space.
			matrix.postRotate(180);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		view.setImageBitmap(bitmap);
	}
}
