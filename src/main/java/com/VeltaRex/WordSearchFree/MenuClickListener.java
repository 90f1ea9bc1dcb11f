package com.VeltaRex.WordSearchFree;

import android.view.View;

/**
 * The end dialog's Menu: back to the menu.
 */
public class MenuClickListener implements View.OnClickListener {

	MainActivity activity;

	public MenuClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.endGameDialog.dismiss();
		activity.showMenuScreen();
	}
}
