package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the banner view: ads are not rebuilt here. It shows as the plain bar that
 * activity_main gives it and serves no banner.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// takes a banner request
	public void a(d_2 request) {
	}
}
