package com.VeltaRex.WordSearchFree;

import android.content.DialogInterface;

/**
 * Yes on the app quit prompt: saves rate type 1, so the prompt is not shown again, and leaves.
 */
public class ExitAppListener implements DialogInterface.OnClickListener {

	MainActivity activity;

	public ExitAppListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.saveRateType(1);
		activity.finish();
	}
}
