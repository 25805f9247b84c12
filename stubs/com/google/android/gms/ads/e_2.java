// Stand-in for the ad service: an ad size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class e_2 {
	public static final e_2 a = new e_2(320, 50);

	private final int widthDp;
	private final int heightDp;

	private e_2(int widthDp, int heightDp) {
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}

	/** A banner size for the given width. */
	public static e_2 a(Context context, int widthDp) {
		// Height stays at 50 dp; AdMob's adaptive sizes derive it from the width.
		return new e_2(widthDp, 50);
	}

	/** Height in pixels. */
	public int a(Context context) {
		return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
	}

	/** Width in pixels. */
	public int b(Context context) {
		return Math.round(widthDp * context.getResources().getDisplayMetrics().density);
	}
}
