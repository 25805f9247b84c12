// Stand-in for the sign-in service: the Play services availability check.
package b.c.b.a.b;

import android.content.Context;
import android.content.pm.PackageManager;

public class e {
	private static final e INSTANCE = new e();

	public static e a() {
		return INSTANCE;
	}

	/** 0 when Play services (package com.google.android.gms) are installed, else 1. */
	public int c(Context context) {
		// The real check also flags outdated or disabled installs.
		try {
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return 0;
		} catch (PackageManager.NameNotFoundException notInstalled) {
			return 1;
		}
	}
}
