/*
 * Applies the normal battle rules with every seat shifted: doBattle judges the battle as if the
 * player before the active one had acted, and each card-moving hook then shifts its players one
 * seat forward in the stored list. With players A, B, C and B active, A's top card is compared,
 * and a move from A to C is applied from B to A.
 */
package com.java.mm.reflexoid.strategy;

import com.google.inject.Inject;
import com.java.mm.reflexoid.logic.Player;

import java.util.ArrayList;

public class NextPlayerStrategy extends NormalStrategy {

	private ArrayList<Player> players;
	
	@Inject
	public NextPlayerStrategy() {
	}
	
	@Override
	public void doBattle(Player activeplayer, ArrayList<Player> players) {
		// Must be stored before super.doBattle, because the overridden hooks look up neighbours in
		// this list.
		this.players = players;
		super.doBattle(this.previousIn(activeplayer, players), players);
	}
	

	@Override
	protected void winAll(Player activeplayer, ArrayList<Player> players) {
		super.winAll(activeplayer, players);
	}

	@Override
	protected void mergeInto(Player playerWhoLoses, Player playerWhoWins) {
		playerWhoWins = this.nextIn(playerWhoWins, this.players);
		
		super.mergeInto(this.nextIn(playerWhoLoses, this.players), playerWhoWins);
		
		// The shifted winner collects all totem cards after each merge, besides any
		// collectWinnings call the normal rules make.
		this.collectWinnings(playerWhoWins, this.players);
	}

	@Override
	protected boolean moveTopCard(Player playerWhoLoses, Player playerWhoWins) {
		return super.moveTopCard(this.nextIn(playerWhoLoses, this.players), this.nextIn(playerWhoWins, this.players));
	}

	@Override
	protected void chainTo(Player playerWhoLoses, Player playerWhoWins) {
		super.chainTo(this.nextIn(playerWhoLoses, this.players), this.nextIn(playerWhoWins, this.players));
	}

	@Override
	protected void takeCards(Player winner, ArrayList<Player> players) {
		
		winner = this.nextIn(winner, this.players);
		
		for( Player p : players ){
			p = this.nextIn(p, this.players);
			
			winner.getShownCards().addAll( p.getShownCards() );
			p.getShownCards().clear();
		}
	}

	@Override
	protected void takeWinnings(Player winner, ArrayList<Player> players) {
		// Shifted with the passed list, while takeCards uses the stored one. From doBattle they
		// are the same list.
		winner = this.nextIn(winner, players);
		
		// move the totem cards of all players onto the winner's shown cards
		for( Player p : players ){
			winner.getShownCards().addAll( p.getTotemCards() );
			p.getTotemCards().clear();
		}
	}


}
