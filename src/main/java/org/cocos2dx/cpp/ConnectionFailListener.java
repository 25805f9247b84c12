/*
 * Runs on every failed client connection for GameAPIConnect. Any resolution it starts answers
 * under RC_SIGN_IN, and AppActivity forwards that answer to GameAPIConnect.onActivityResult.
 */
package org.cocos2dx.cpp;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * During a forced attempt, starts the failure's resolution (the sign-in screen), or ends the
 * attempt when there is none. A failure of the silent connect on start does nothing more.
 */
class ConnectionFailListener implements GoogleApiClient.OnConnectionFailedListener {
	private final GameAPIConnect mConnect;

	ConnectionFailListener(GameAPIConnect connect) {
		mConnect = connect;
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if (!mConnect.getIsConnectForcely()) {
			return;
		}
		if (result.hasResolution()) {
			result.startResolutionForResult(mConnect.mActivity, GameAPIConnect.RC_SIGN_IN);
			return;
		}
		// Cleared before the listener is told, in the same order as ConnectionCallbacks, so both
		// endings leave the same state.
		mConnect.mIsGameResolutionApplied = false;
		if (mConnect.mGameAPIConnectListener != null) {
			mConnect.mGameAPIConnectListener.onConnected(false);
		}
	}
}
