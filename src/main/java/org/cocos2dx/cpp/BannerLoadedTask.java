/*
 * Runs a SetBannerTopTask inline on this task's own thread, for the library that the listener
 * reports.
 */
package org.cocos2dx.cpp;

/** After the first banner load, applies the stored placement. */
class BannerLoadedTask implements Runnable {
	private final AdmobLibrary.AdEventListener mListener;

	BannerLoadedTask(AdmobLibrary.AdEventListener listener) {
		mListener = listener;
	}

	@Override
	public void run() {
		new SetBannerTopTask(mListener.getLibrary()).run();
	}
}
