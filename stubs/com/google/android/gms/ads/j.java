package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the interstitial ad: ads are not rebuilt here. A load is ready at once, and a
 * shown interstitial closes at once and tells its listener.
 */
public class j {

	private a listener;
	private boolean loaded = false;

	public j(Context context) {
	}

	// takes the ad unit id
	public void a(String adUnitId) {
	}

	// takes the listener
	public void a(a listener) {
		this.listener = listener;
	}

	// loads an interstitial
	public void a(d_2 request) {
		loaded = true;
	}

	// says whether an interstitial is loaded
	public boolean a() {
		return loaded;
	}

	// shows the loaded interstitial
	public void b() {
		loaded = false;
		listener.c();
	}
}
