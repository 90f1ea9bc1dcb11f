package com.google.android.gms.ads;

/**
 * Stand-in for the ad listener: ads are not rebuilt here.
 */
public abstract class a {

	// called when an interstitial closes
	public abstract void c();
}
