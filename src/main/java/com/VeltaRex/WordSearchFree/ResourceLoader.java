/*
 * Decodes three drawables into static bitmap fields and then calls the activity's
 * buildBonusDialog, so the dialog is built only after all three fields are set.
 */
package com.VeltaRex.WordSearchFree;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads the bonus dialog's images, then has the activity build the dialog.
 */
public class ResourceLoader {

	/**
	 * These fields are static, so the images stay reachable after the loader is gone, and each
	 * later call to load replaces them.
	 */
	public static Bitmap skipBitmap;
	public static Bitmap hintBitmap;
	public static Bitmap resumeBitmap;
	MainActivity activity;

	public ResourceLoader(MainActivity activity) {
		this.activity = activity;
	}

	public void load() {
		skipBitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.skip);
		hintBitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.hint);
		resumeBitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.resume);
		activity.buildBonusDialog();
	}
}
