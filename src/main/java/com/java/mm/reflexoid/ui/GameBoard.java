/*
 * Builds and runs the game screen as a fragment. onCreateView reads the player count, cards per
 * player, level and names from the host GameBoardActivity. It then inflates a layout for that
 * player count, wraps each PlayerBoard in a Player, registers the players with a new GameLogic and
 * starts the game. onCreate must store the saved bundle before onCreateView, so that each
 * GameLogic is built with it, and onSaveInstanceState hands the outgoing bundle to the same game.
 * The board size is computed once the activity exists and is kept in a static field that the card
 * views read. Results either post a delayed game-over runnable or show a dialog.
 */
package com.java.mm.reflexoid.ui;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.java.mm.reflexoid.activities.GameBoardActivity;
import com.java.mm.reflexoid.logic.DealConfig;
import com.java.mm.reflexoid.logic.GameLogic;
import com.java.mm.reflexoid.logic.GameMode;
import com.java.mm.reflexoid.logic.Player;
import com.mm.game.multiplayer.speed.card.reflexoid.R;

import java.util.List;

public class GameBoard extends Fragment {

	/**
	 * Root view returned by onCreateView; animateCardFlip adds its temporary card images here, so
	 * it stays null until the view has been created.
	 */
	ViewGroup boardView;
	private GameLogic game;
	private Bundle savedState;
	private GameModeIndicator modeIndicator;
	/**
	 * Static, so every GameBoard instance and every caller of getBoardSize shares one value; it
	 * stays 0 until onActivityCreated runs computeBoardSize.
	 */
	private static int boardSize;
	GameDialogs dialogs;
	/**
	 * True between onResume and onPause; announceNoWinners opens its dialog only while this is
	 * set.
	 */
	boolean resumed;
	/**
	 * Always six entries once onCreateView has run; the create methods index it by seat, from 0 up
	 * to one less than the player count.
	 */
	private String[] playerNames;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup v;
		int playersCount = ((GameBoardActivity)getActivity()).getPlayersCount();
		int cardsPerPlayer = ((GameBoardActivity)getActivity()).getCardsPerPlayer();
		int gameLevel = ((GameBoardActivity)getActivity()).getGameLevel();
		playerNames = ((GameBoardActivity)getActivity()).getPlayerNames();		
		// A missing or wrongly sized array is replaced by six nulls, so indexing 0 to 5 cannot go
		// out of bounds; the players then receive null names.
		if((playerNames == null) || (playerNames.length != 6)){
			playerNames = new String[6];
		}
		dialogs = new GameDialogs(getActivity());
		
		// Counts 2 to 5 pick their own layout; any other value, including 0, 1 or more than 6,
		// falls through to the six-player layout and builder.
		switch(playersCount)
		{
		case 2:
			v = (ViewGroup)inflater.inflate(R.layout.game_board_fragment_2, container, false);
			// savedState is the bundle stored in onCreate, which the fragment lifecycle runs
			// before onCreateView.
			game = createTwoPlayerGame(v, savedState);
			break;
		case 3:
			v = (ViewGroup)inflater.inflate(R.layout.game_board_fragment_3, container, false);
			game = createThreePlayerGame(v, savedState);
			break;
		case 4:
			v = (ViewGroup)inflater.inflate(R.layout.game_board_fragment_4, container, false);
			game = createFourPlayerGame(v, savedState);
			break;
		case 5:
			v = (ViewGroup)inflater.inflate(R.layout.game_board_fragment_5, container, false);
			game = createFivePlayerGame(v, savedState);
			break;
		default:
			v = (ViewGroup)inflater.inflate(R.layout.game_board_fragment_6, container, false);
			game = createSixPlayerGame(v, savedState);
			break;
		}
		
		modeIndicator = (GameModeIndicator)v.findViewById(R.id.gameModeIndicator);
		// Level 0 selects Easy; every other value selects Hard.
		DealConfig config = (gameLevel == 0) ? DealConfig.Easy : DealConfig.Hard;
		// Runs only after the builder has added all players, so the game starts with the full seat
		// list.
		game.startGame(cardsPerPlayer, config);
		boardView = v;
		return v;
	}
	
	public static int getBoardSize(){
		return boardSize;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Relies on game having been built in onCreateView.
		game.saveState(outState);
		super.onSaveInstanceState(outState);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		savedState = savedInstanceState;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		resumed = true;
		super.onResume();
	}

	@Override
	public void onPause() {
		resumed = false;
		super.onPause();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Computed here because computeBoardSize needs getActivity() for the window manager and
		// the player count.
		boardSize = computeBoardSize();
	}

	public void setGameMode(GameMode gameMode){
		Log.d("GameBoard", "Setting game mode to " + gameMode);
		modeIndicator.setGameMode(gameMode);
	}
	
	public void showResult(List<Player> winners){
		// null or an empty list means the game ended without a winner.
		if(winners == null || winners.isEmpty()){
			announceNoWinners();
		}else{
			announceWinners(winners);
		}
	}
	
	public void setCardsUnderTotem(int numberOfCards){
		modeIndicator.setCardsUnderTotem(numberOfCards);
	}
	
	/**
	 * Example: a 720x1280 screen gives 720, which is capped to 500; with 4 players that is 250,
	 * with 6 players 166. A 20 px screen is raised to 30 and gives 15 with 2 players.
	 */
	private int computeBoardSize() {
		int boardWidth = 500;
		// Board size is at most 500, limited by the smaller screen
		// dimension, and never below 30
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int screenWidth;
		// Below HONEYCOMB_MR2 only getWidth and getHeight are available, and getSize is used from
		// that level on; both branches take the smaller side, so orientation does not change the
		// result.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2){
	    	 screenWidth = Math.min(display.getWidth(), display.getHeight()); 
	     }else{
	    	 Point size = new Point();
	    	 display.getSize(size); 
	    	 screenWidth = Math.min(size.x, size.y); 
	     }
		if(screenWidth < boardWidth)
			boardWidth = screenWidth;
		if(boardWidth < 30) boardWidth = 30;
		// 2x2 cards (up to 4 players) or 2x3 cards (5 or 6 players) 
		int playersNumber = ((GameBoardActivity)getActivity()).getPlayersCount();
		// Only counts 2 to 4 halve the width; every other count, including ones outside 2 to 6,
		// divides it by 3.
		if((playersNumber >= 2) && (playersNumber <= 4)){
			boardWidth /= 2;
		}else{
			boardWidth /= 3;
		}
		return boardWidth;
	}	

	/**
	 * Creates winner message and starts the game over sequence.
	 * @param winners {@link List} of winning {@link Player players}.
	 */
	private void announceWinners(List<Player> winners){
		// Each winner's view is cleared before the message is built.
		for(Player p:winners){
			p.clearView();
		}
		String winnerText = "";
		// Names are joined with ", ", e.g. A, B and C give "A, B, C"; an empty list never gets
		// here because showResult sends it to announceNoWinners.
		if(winners.size() != 1){
			for(int i = 0; i < (winners.size() - 1); i++){
				winnerText += winners.get(i).getName() + ", ";
			}
			winnerText += winners.get(winners.size() - 1).getName();
		}else{
			winnerText = winners.get(0).getName();
		}
		Log.d("GameBoard", "GAME OVER, winner(s): " + winnerText);
		// The Handler binds to the calling thread's looper, so this must run on a thread that has
		// one; the runnable gets the fragment and the joined names after 2000 ms.
		new Handler().postDelayed(new GameOverRunnable(this, winnerText), 2000);
	}
	
	private void announceNoWinners(){
		Log.d("GameBoard", "GAME OVER, no winners");
		// While the fragment is paused, nothing is shown and no other end-of-game action is taken.
		if(resumed){
			dialogs.showGameOverDialog(new FinishActivityClickListener(this));
		}
	}
	
	private GameLogic createTwoPlayerGame(ViewGroup v, Bundle savedInstanceState){
		PlayerBoard p1 = (PlayerBoard)v.findViewById(R.id.playerBoardT1);
		PlayerBoard p2 = (PlayerBoard)v.findViewById(R.id.playerBoardB1);		
		
		Player player1 = new Player(p1, playerNames[0]);
		Player player2 = new Player(p2, playerNames[1]);

		// The addPlayer order sets the player order in the game and matches the playerNames index.
		GameLogic game = new GameLogic(this, savedInstanceState);
		game.addPlayer(player1);
		game.addPlayer(player2);
		return game;		
	}
	
	private GameLogic createThreePlayerGame(ViewGroup v, Bundle savedInstanceState){
		PlayerBoard p1 = (PlayerBoard)v.findViewById(R.id.playerBoardT1);
		PlayerBoard p2 = (PlayerBoard)v.findViewById(R.id.playerBoardT2);
		PlayerBoard p3 = (PlayerBoard)v.findViewById(R.id.playerBoardB1);	
		
		Player player1 = new Player(p1, playerNames[0]);
		Player player2 = new Player(p2, playerNames[1]);
		Player player3 = new Player(p3, playerNames[2]);

		GameLogic game = new GameLogic(this, savedInstanceState);
		game.addPlayer(player1);
		game.addPlayer(player2);
		game.addPlayer(player3);
		return game;		
	}
	
	/**
	 * Seats run T1, T2, then B2, B1, so the bottom boards are added in reverse id order; the five-
	 * and six-player builders follow the same pattern.
	 */
	private GameLogic createFourPlayerGame(ViewGroup v, Bundle savedInstanceState){
		PlayerBoard p1 = (PlayerBoard)v.findViewById(R.id.playerBoardT1);
		PlayerBoard p2 = (PlayerBoard)v.findViewById(R.id.playerBoardT2);		
		PlayerBoard p3 = (PlayerBoard)v.findViewById(R.id.playerBoardB2);
		PlayerBoard p4 = (PlayerBoard)v.findViewById(R.id.playerBoardB1);
		
		Player player1 = new Player(p1, playerNames[0]);
		Player player2 = new Player(p2, playerNames[1]);
		Player player3 = new Player(p3, playerNames[2]);
		Player player4 = new Player(p4, playerNames[3]);
		
		GameLogic game = new GameLogic(this, savedInstanceState);
		game.addPlayer(player1);
		game.addPlayer(player2);
		game.addPlayer(player3);
		game.addPlayer(player4);
		return game;		
	}	

	private GameLogic createFivePlayerGame(ViewGroup v, Bundle savedInstanceState){
		PlayerBoard p1 = (PlayerBoard)v.findViewById(R.id.playerBoardT1);
		PlayerBoard p2 = (PlayerBoard)v.findViewById(R.id.playerBoardT2);
		PlayerBoard p3 = (PlayerBoard)v.findViewById(R.id.playerBoardT3);
		PlayerBoard p4 = (PlayerBoard)v.findViewById(R.id.playerBoardB2);
		PlayerBoard p5 = (PlayerBoard)v.findViewById(R.id.playerBoardB1);
		
		Player player1 = new Player(p1, playerNames[0]);
		Player player2 = new Player(p2, playerNames[1]);
		Player player3 = new Player(p3, playerNames[2]);
		Player player4 = new Player(p4, playerNames[3]);
		Player player5 = new Player(p5, playerNames[4]);
		
		GameLogic game = new GameLogic(this, savedInstanceState);
		game.addPlayer(player1);
		game.addPlayer(player2);
		game.addPlayer(player3);
		game.addPlayer(player4);
		game.addPlayer(player5);

		return game;		
	}

	private GameLogic createSixPlayerGame(ViewGroup v, Bundle savedInstanceState){
		PlayerBoard p1 = (PlayerBoard)v.findViewById(R.id.playerBoardT1);
		PlayerBoard p2 = (PlayerBoard)v.findViewById(R.id.playerBoardT2);
		PlayerBoard p3 = (PlayerBoard)v.findViewById(R.id.playerBoardT3);
		PlayerBoard p4 = (PlayerBoard)v.findViewById(R.id.playerBoardB3);
		PlayerBoard p5 = (PlayerBoard)v.findViewById(R.id.playerBoardB2);
		PlayerBoard p6 = (PlayerBoard)v.findViewById(R.id.playerBoardB1);
		
		Player player1 = new Player(p1, playerNames[0]);
		Player player2 = new Player(p2, playerNames[1]);
		Player player3 = new Player(p3, playerNames[2]);
		Player player4 = new Player(p4, playerNames[3]);
		Player player5 = new Player(p5, playerNames[4]);
		Player player6 = new Player(p6, playerNames[5]);
		
		GameLogic game = new GameLogic(this, savedInstanceState);
		game.addPlayer(player1);
		game.addPlayer(player2);
		game.addPlayer(player3);
		game.addPlayer(player4);
		game.addPlayer(player5);
		game.addPlayer(player6);

		return game;		
	}	
	
	/**
	 * Runs an animation which moves and flips a card back from one
	 * point of the board to another.
	 */
	public void animateCardFlip(Point from, Point to, int width, int height){
		// A fresh card-back image, width by height in size, is added to the board for each call.
		ImageView i = new ImageView(getActivity());
		i.setImageResource(R.drawable.card_back);
		boardView.addView(i, new ViewGroup.LayoutParams(width, height));
		AnimationSet anim = new AnimationSet(true);
		// The rotation turns 0 to 180 degrees about the image's own centre. It starts at 200 ms
		// and lasts 800 ms, so it ends together with the 1000 ms move.
		RotateAnimation rot = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rot.setStartOffset(200);
		rot.setDuration(800);
		anim.addAnimation(rot);
		// The translation values are offsets from wherever the board lays out the new image, not
		// screen coordinates.
		TranslateAnimation move = new TranslateAnimation(from.x, to.x, from.y, to.y);
		move.setDuration(1000);
		anim.addAnimation(move);
		i.startAnimation(anim);
		// The listener is attached to the move, the longest part of the set, and it receives the
		// added image.
		move.setAnimationListener(new FlipAnimationListener(this, i));
	}
}
