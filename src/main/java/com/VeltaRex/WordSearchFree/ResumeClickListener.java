package com.VeltaRex.WordSearchFree;

import android.view.View;

/**
 * Resume in the bonus dialog: closes it.
 */
public class ResumeClickListener implements View.OnClickListener {

	MainActivity activity;

	public ResumeClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.bonusDialog.dismiss();
	}
}
