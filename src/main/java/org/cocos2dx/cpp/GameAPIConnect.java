/*
 * Wraps a GoogleApiClient that is built once for the given Activity, and registers callback
 * objects that are handed this instance. The Activity must pass its onStart, onStop and
 * onActivityResult calls on to this class. connectForcely sets a flag and then starts, and a
 * cancelled sign-in result clears that flag and tells the listener onConnected(false).
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import b.c.b.a.b.e;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class GameAPIConnect {
	static final int RC_SIGN_IN = 1000;

	GoogleApiClient mGoogleApiClient = null;
	Activity mActivity = null;

	boolean mIsGameResolutionApplied = false;

	/**
	 * Null until setOnGameServiceConnectedListener is called, so onActivityResult checks it before
	 * calling it.
	 */
	OnGameAPIConnectedListener mGameAPIConnectListener = null;

	private GoogleApiClient.ConnectionCallbacks mCallbacks = new ConnectionCallbacks(this);
	private GoogleApiClient.OnConnectionFailedListener mFailListener = new ConnectionFailListener(this);

	public interface OnGameAPIConnectedListener {
		public void onConnected(boolean isReconnect);
	}

	public void setOnGameServiceConnectedListener(OnGameAPIConnectedListener listener) {
		mGameAPIConnectListener = listener;
	}

	public GameAPIConnect(Activity activity) {
		mActivity = activity;

		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity);
		builder.a(mCallbacks);
		builder.a(mFailListener);
		builder.a(Games.g);
		builder.a(Games.d);

		mGoogleApiClient = builder.a();
	}
	
	public void connectForcely() {
		mIsGameResolutionApplied = true;
		onStart();
	}
	
	public GoogleApiClient getGoogleApiClient() {
		return mGoogleApiClient;
	}
	
	public boolean isConnected() {
		if(mGoogleApiClient != null) {
			return mGoogleApiClient.d();
		}
		return false;
	}

	public boolean getIsConnectForcely() {
		return mIsGameResolutionApplied;
	}

	/**
	 * Returns false with no Activity, so the client check never runs without a context.
	 */
	public boolean isGooglePlayServicesAvailable() {
		if(mActivity == null)
			return false;

		return e.a().c(mActivity) == 0;
	}

	/**
	 * Returns false when no Activity is set, when there is no active network, or when the lookup
	 * throws; otherwise it returns the active network's isAvailable value.
	 */
	public boolean isNetworkConnected() {
		if(mActivity != null) {
			try {
				ConnectivityManager connMgr = (ConnectivityManager) mActivity.getSystemService(Activity.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if(networkInfo != null)
					return networkInfo.isAvailable();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any exception here is printed and swallowed, so the Activity's result handling goes on.
		try {
			if(requestCode == RC_SIGN_IN) {
				// For RC_SIGN_IN (1000), result codes other than RESULT_OK and RESULT_CANCELED
				// change nothing.
				if(resultCode == Activity.RESULT_OK) {
					if(!mGoogleApiClient.e()) {
						mGoogleApiClient.a();
					}
				} else if(resultCode == Activity.RESULT_CANCELED) {
					mIsGameResolutionApplied = false;
					if(mGameAPIConnectListener != null) {
						mGameAPIConnectListener.onConnected(false);
					}
				}
			} else {
				mIsGameResolutionApplied = false;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void onStart() {
		if(mGoogleApiClient != null) {
			mGoogleApiClient.a();
		}
	}

	public void onStop() {
		if(mGoogleApiClient != null) {
			// b() is called only when d() returns true.
			if(mGoogleApiClient.d()) {
				mGoogleApiClient.b();
			}
		}
	}

}
