/*
 * Holds one injected instance of each battle strategy and hands them out as BattleStrategy. As a
 * singleton, it gives every caller the same strategy objects, so the players list stored by the
 * previous- and next-player strategies is replaced on each doBattle call.
 */
package com.java.mm.reflexoid.strategy;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class Strategies {
	private final NormalStrategy normal;
	private final SameValueStrategy sameValue;
	private final GrabTotemStrategy grabTotem;
	private final PreviousPlayerStrategy previousPlayer;
	private final NextPlayerStrategy nextPlayer;
	
	@Inject
	public Strategies(NormalStrategy normal, SameValueStrategy sameValue,
			GrabTotemStrategy grabTotem, PreviousPlayerStrategy previousPlayer, NextPlayerStrategy nextPlayer) {
		this.normal = normal;
		this.sameValue = sameValue;
		this.grabTotem = grabTotem;
		this.previousPlayer = previousPlayer;
		this.nextPlayer = nextPlayer;
	}
	
	/**
	 * Getters expose the strategies as BattleStrategy, so callers only use doBattle.
	 */
	public BattleStrategy getNormal() {
		return this.normal;
	}
	public BattleStrategy getSameValue() {
		return this.sameValue;
	}
	public BattleStrategy getGrabTotem() {
		return this.grabTotem;
	}
	public BattleStrategy getPreviousPlayer() {
		return this.previousPlayer;
	}
	public BattleStrategy getNextPlayer() {
		return this.nextPlayer;
	}
}
