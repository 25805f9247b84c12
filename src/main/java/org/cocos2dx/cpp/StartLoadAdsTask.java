/*
 * Only forwards to requestBanner(true), on whichever thread runs it.
 */
package org.cocos2dx.cpp;

/** Creates the banner view and loads it. */
class StartLoadAdsTask implements Runnable {
	private final AdmobLibrary mLibrary;

	StartLoadAdsTask(AdmobLibrary library) {
		mLibrary = library;
	}

	@Override
	public void run() {
		mLibrary.requestBanner(true);
	}
}
