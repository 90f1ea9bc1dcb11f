package com.VeltaRex.WordSearchFree;

import android.content.DialogInterface;

/**
 * Yes on the quit-game prompt: stops the timer and returns to the menu.
 */
public class QuitConfirmListener implements DialogInterface.OnClickListener {

	MainActivity activity;

	public QuitConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.handler.removeCallbacks(activity.tickRunnable);
		activity.showMenuScreen();
	}
}
