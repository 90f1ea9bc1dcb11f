package com.VeltaRex.WordSearchFree;

import android.view.View;

/**
 * Hint in the bonus dialog: closes it and does what back on the menu does without the dialog.
 */
public class HintClickListener implements View.OnClickListener {

	MainActivity activity;

	public HintClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.bonusDialog.dismiss();
		if (activity.getRateType() == 0
				&& activity.getPlayCount() >= activity.playCountLimit) {
			activity.confirmAppQuit();
		} else {
			activity.finish();
		}
	}
}
