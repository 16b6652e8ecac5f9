package com.java.mm.reflexoid.strategy;

import com.google.inject.Inject;
import com.java.mm.reflexoid.logic.Player;

import java.util.ArrayList;

public class PreviousPlayerStrategy extends NormalStrategy {

	/**
	 * Holds the list from the latest doBattle call. The overrides below rely on it.
	 */
	private ArrayList<Player> players;
	
	@Inject
	public PreviousPlayerStrategy() {
	}
	
	@Override
	public void doBattle(Player activeplayer, ArrayList<Player> players) {
		this.players = players;
		// The empty, special and matches checks read the next player's shown cards. Every moving
		// override shifts players back one seat, so the next player maps back to the active
		// player.
		super.doBattle(this.nextIn(activeplayer, players), players);
	}
	

	@Override
	protected void winAll(Player activeplayer, ArrayList<Player> players) {
		super.winAll(activeplayer, players);
	}

	@Override
	protected void mergeInto(Player playerWhoLoses, Player playerWhoWins) {
		// Both players shift back one seat. Totem cards are then collected by the shifted winner,
		// in addition to any collectWinnings call by the caller.
		playerWhoWins = this.previousIn(playerWhoWins, this.players);
		
		super.mergeInto(this.previousIn(playerWhoLoses, this.players), playerWhoWins);
		
		this.collectWinnings(playerWhoWins, this.players);
	}

	@Override
	protected boolean moveTopCard(Player playerWhoLoses, Player playerWhoWins) {
		return super.moveTopCard(this.previousIn(playerWhoLoses, this.players), this.previousIn(playerWhoWins, this.players));
	}

	@Override
	protected void chainTo(Player playerWhoLoses, Player playerWhoWins) {
		super.chainTo(this.previousIn(playerWhoLoses, this.players), this.previousIn(playerWhoWins, this.players));
	}

	@Override
	protected void takeCards(Player winner, ArrayList<Player> players) {
		
		winner = this.previousIn(winner, this.players);
		
		for( Player p : players ){
			// Each listed player is shifted back one seat before its shown cards move.
			p = this.previousIn(p, this.players);
			
			winner.getShownCards().addAll( p.getShownCards() );
			p.getShownCards().clear();
		}
	}

	@Override
	protected void takeWinnings(Player winner, ArrayList<Player> players) {
		// Shifted with the passed list, while takeCards uses the stored one. From doBattle they
		// are the same list.
		winner = this.previousIn(winner, players);
		
		// move the totem cards of all players onto the winner's shown cards
		for( Player p : players ){
			winner.getShownCards().addAll( p.getTotemCards() );
			p.getTotemCards().clear();
		}
	}

}
