package com.VeltaRex.WordSearchFree;

/**
 * Listens to the interstitial: once one closes, the next one is loaded.
 */
public class AdListenerImpl extends com.google.android.gms.ads.a {

	MainActivity activity;

	public AdListenerImpl(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void c() {
		activity.loadAd();
	}
}
