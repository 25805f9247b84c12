// Stand-in for the ad service: an ad request, and how the service answers it.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class d_2 {
	public static final class a_2 {
		public d_2 a() {
			return new d_2();
		}
	}

	/** Answers a load later on the main thread: a well-formed unit id loads, any other fails. */
	static void answer(String unitId, Consumer<Boolean> loaded) {
		// Unlike AdMob, a well-formed id here always fills.
		boolean valid = unitId != null && unitId.matches("ca-app-pub-\\d+/\\d+");
		new Handler(Looper.getMainLooper()).post(() -> loaded.accept(valid));
	}
}
