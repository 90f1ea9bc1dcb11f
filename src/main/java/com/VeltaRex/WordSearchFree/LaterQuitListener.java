package com.VeltaRex.WordSearchFree;

import android.content.DialogInterface;

/**
 * Later on the app quit prompt: leaves, and the prompt comes again next time.
 */
public class LaterQuitListener implements DialogInterface.OnClickListener {

	MainActivity activity;

	public LaterQuitListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
