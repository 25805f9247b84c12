/*
 * Passes a successful client connection on to GameAPIConnect's listener, and skips that step when
 * no listener is set.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/** Tells the listener whether the connection came from a forced attempt, which then ends. */
class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
	private final GameAPIConnect mConnect;

	ConnectionCallbacks(GameAPIConnect connect) {
		mConnect = connect;
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// Read first, so the listener gets the value from before the write to
		// mIsGameResolutionApplied below.
		boolean forced = mConnect.getIsConnectForcely();
		mConnect.mIsGameResolutionApplied = false;
		if (mConnect.mGameAPIConnectListener != null) {
			mConnect.mGameAPIConnectListener.onConnected(forced);
		}
	}
}
