/*
 * Builds a fresh unit on each run and stores it in the first or secondary field, chosen by
 * m_isSecondaryFullUsed, replacing the unit held there.
 */
package org.cocos2dx.cpp;

import com.google.android.gms.ads.i;

/** Creates a full-screen unit for the id in use and loads it. */
class RequestFullAdTask implements Runnable {
	private final AdmobLibrary mLibrary;

	RequestFullAdTask(AdmobLibrary library) {
		mLibrary = library;
	}

	@Override
	public void run() {
		i unit = new i(mLibrary.mContext);
		if (mLibrary.m_isSecondaryFullUsed) {
			unit.setAdUnitId(mLibrary.mSecondaryFullId);
			mLibrary.m_SecondaryFullAdUnit = unit;
		} else {
			unit.setAdUnitId(mLibrary.m_googleFullAdId);
			mLibrary.m_FirstFullAdUnit = unit;
		}
		// Set before the load starts, so the load's answer reaches mFullListener.
		unit.a(mLibrary.mFullListener);
		unit.a(AdmobLibrary.getAdRequest(false));
	}
}
