package com.VeltaRex.WordSearchFree;

import android.view.View;

/**
 * Skip in the bonus dialog: closes it and leaves the app.
 */
public class SkipClickListener implements View.OnClickListener {

	MainActivity activity;

	public SkipClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.bonusDialog.dismiss();
		activity.finish();
	}
}
