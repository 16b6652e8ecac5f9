/*
 * The rule carried by a card face. Every plain Card has none, and each rule card has its own
 * value.
 */
package com.java.mm.reflexoid.logic;

/**
 * The rule a card brings into play; plain cards bring none.
 */
public enum RuleType {
	none,
	colorsOnly,
	grabTotem,
	lookToLeft,
	lookToRight
}
