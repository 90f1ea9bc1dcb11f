package com.google.android.gms.ads;

/**
 * Stand-in for the ad request builder: ads are not rebuilt here.
 */
public class f {

	// builds a request
	public d_2 a() {
		return new d_2();
	}
}
