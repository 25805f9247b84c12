// Stand-in for the ad service: the ad listener base.
package com.google.android.gms.ads;

public abstract class b_2 {
	/** The ad was closed. */
	public void a() {
	}

	/** The ad failed to load, with an error code (1: invalid request). */
	public void a(int errorCode) {
	}

	/** The ad loaded. */
	public void d() {
	}
}
