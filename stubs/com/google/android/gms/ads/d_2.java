package com.google.android.gms.ads;

/**
 * Stand-in for an ad request: ads are not rebuilt here.
 */
public class d_2 {
}
