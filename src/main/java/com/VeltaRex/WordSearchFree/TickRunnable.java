package com.VeltaRex.WordSearchFree;

import java.util.Locale;

/**
 * The game timer: shows the elapsed time as m:ss and runs again a second later.
 */
public class TickRunnable implements Runnable {

	MainActivity activity;

	public TickRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.elapsedSeconds = (int) ((System.currentTimeMillis() - activity.startTime) / 1000);
		activity.timerText.setText(activity.elapsedSeconds / 60 + ":"
				+ String.format(Locale.ENGLISH, "%02d", activity.elapsedSeconds % 60));
		activity.handler.postDelayed(this, 1000);
	}
}
