// Stand-in for the sign-in service: a failed connection, with the intent that resolves it, if any.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

public class ConnectionResult {
	private final Intent resolution;

	public ConnectionResult(Intent resolution) {
		this.resolution = resolution;
	}

	public boolean hasResolution() {
		return resolution != null;
	}

	public void startResolutionForResult(Activity activity, int requestCode) {
		// Takes a plain Intent here; Play services sends a PendingIntent.
		activity.startActivityForResult(resolution, requestCode);
	}
}
