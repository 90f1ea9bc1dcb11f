package com.VeltaRex.WordSearchFree;

import android.view.View;

/**
 * The end dialog's New Game: a fresh board with the same settings.
 */
public class NewGameClickListener implements View.OnClickListener {

	MainActivity activity;

	public NewGameClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.endGameDialog.dismiss();
		activity.startNewGame();
	}
}
