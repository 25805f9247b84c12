/*
 * Picks the unit by m_isSecondaryFullUsed, the flag RequestFullAdTask stored it under, so the
 * chosen field must hold a unit.
 */
package org.cocos2dx.cpp;

/** Shows the full-screen unit that loaded. */
class ShowFullAdTask implements Runnable {
	private final AdmobLibrary mLibrary;

	ShowFullAdTask(AdmobLibrary library) {
		mLibrary = library;
	}

	@Override
	public void run() {
		(mLibrary.m_isSecondaryFullUsed ? mLibrary.m_SecondaryFullAdUnit : mLibrary.m_FirstFullAdUnit).b();
	}
}
