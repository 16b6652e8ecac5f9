/*
 * Levels for Card.generate: Easy makes about 5 in every 100 dealt cards rule cards, and Hard about
 * 15.
 */
package com.java.mm.reflexoid.logic;

/**
 * Deal levels. They differ in how often, in percent of the cards dealt, a rule card comes up.
 */
public enum DealConfig {
	Easy(5),
	Hard(15);

	final int ruleCardsPercent;

	DealConfig(int ruleCardsPercent) {
		this.ruleCardsPercent = ruleCardsPercent;
	}
}
