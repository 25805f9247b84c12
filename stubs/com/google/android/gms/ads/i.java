// Stand-in for the ad service: the full-screen ad unit. Shown, it is closed at once, as by a user.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i {
	private b_2 listener;
	private String unitId;
	private boolean loaded;

	public i(Context context) {
	}

	public void setAdUnitId(String unitId) {
		this.unitId = unitId;
	}

	/** Sets the listener; null takes it off. */
	public void a(b_2 listener) {
		this.listener = listener;
	}

	/** Load. */
	public void a(d_2 request) {
		// A null unit id only fails here, whereas AdMob throws when none is set.
		d_2.answer(unitId, valid -> {
			loaded = valid;
			if (listener == null) return;
			if (valid) listener.d(); else listener.a(1);
		});
	}

	/** Show: a loaded unit shows once, then reports it closed. */
	public void b() {
		if (!loaded) return;
		loaded = false;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) listener.a();
		});
	}
}
