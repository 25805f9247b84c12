// Stand-in for the sign-in service: the client. Connecting answers later on the main thread:
// connected when the device holds a com.google account, else failed with a resolution that adds one.
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final Activity activity;
		private ConnectionCallbacks callbacks;
		private OnConnectionFailedListener failListener;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder a(ConnectionCallbacks callbacks) {
			this.callbacks = callbacks;
			return this;
		}

		public Builder a(OnConnectionFailedListener failListener) {
			this.failListener = failListener;
			return this;
		}

		/** Adds an API or a scope; every one is granted here. */
		public Builder a(String apiOrScope) {
			return this;
		}

		/**
		 * No check here; Play services' build throws when no API was added.
		 */
		public GoogleApiClient a() {
			return new GoogleApiClient(this);
		}
	}

	private final Builder builder;
	private boolean connected;
	private boolean connecting;

	private GoogleApiClient(Builder builder) {
		this.builder = builder;
	}

	/** Connect. */
	public void a() {
		if (connected || connecting) return;
		connecting = true;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!connecting) return;
			connecting = false;
			// Only an account is checked; the real client also needs usable Play services.
			connected = AccountManager.get(builder.activity).getAccountsByType("com.google").length > 0;
			if (connected) {
				builder.callbacks.onConnected(null);
			} else {
				builder.failListener.onConnectionFailed(new ConnectionResult(new Intent(Settings.ACTION_ADD_ACCOUNT)));
			}
		});
	}

	/** Disconnect. */
	public void b() {
		connected = false;
		connecting = false;
	}

	/** Connected. */
	public boolean d() {
		return connected;
	}

	/** Connecting. */
	public boolean e() {
		return connecting;
	}
}
