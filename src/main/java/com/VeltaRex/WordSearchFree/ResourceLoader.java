package com.VeltaRex.WordSearchFree;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads the bonus dialog's images, then has the activity build the dialog.
 */
public class ResourceLoader {

	public static Bitmap bitmapFirst;
	public static Bitmap bitmapSecond;
	public static Bitmap bitmapThird;
	MainActivity activity;

	public ResourceLoader(MainActivity activity) {
		this.activity = activity;
	}

	public void load() {
		// first skip, second hint, third resume, as buildBonusDialog places them
		bitmapFirst = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.skip);
		bitmapSecond = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.hint);
		bitmapThird = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.resume);
		activity.buildBonusDialog();
	}
}
