package com.VeltaRex.WordSearchFree;

import android.content.DialogInterface;

/**
 * No on the app quit prompt: stays, and counts the no.
 */
public class StayListener implements DialogInterface.OnClickListener {

	MainActivity activity;

	public StayListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.incrementNoCount();
	}
}
