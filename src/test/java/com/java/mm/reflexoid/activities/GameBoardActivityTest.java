package com.java.mm.reflexoid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.mm.game.multiplayer.speed.card.reflexoid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameBoardActivityTest {

	static ActivityController<GameBoardActivity> start(int players, int cards, int level) {
		Intent intent = new Intent();
		intent.putExtra(GameBoardActivity.EXTRA_PLAYERS_COUNT, players);
		intent.putExtra(GameBoardActivity.EXTRA_CARDS_PER_PLAYER, cards);
		intent.putExtra(GameBoardActivity.EXTRA_GAME_LEVEL, level);
		intent.putExtra(GameBoardActivity.EXTRA_PLAYER_NAMES, new String[] { "Ann", "Bob", "Cid", "Dan", "Eve", "Fay" });
		return Robolectric.buildActivity(GameBoardActivity.class, intent).setup();
	}

	@Test
	public void startsGame() {
		GameBoardActivity activity = start(6, 10, 0).get();
		ShadowLooper.idleMainLooper();
		View board = activity.findViewById(R.id.playerBoardB3);
		assertNotNull(board);
		assertEquals(View.VISIBLE, board.getVisibility());
	}
}
