/*
 * The colour of a card face. Card.generate treats special_card as the mark of a rule card.
 */
package com.java.mm.reflexoid.logic;

/**
 * The colour of a plain card, or special_card for the rule cards.
 */
public enum CardType {
	red,
	green,
	blue,
	yellow,
	special_card
}
