/*
 * Writes the flag straight onto the listener's library, without checking which unit closed or
 * whether it had loaded.
 */
package org.cocos2dx.cpp;

/** A closed full-screen ad is used up: the next doRequestFullAd loads a new one. */
class FullAdClosedTask implements Runnable {
	private final AdmobLibrary.AdEventListener mListener;

	FullAdClosedTask(AdmobLibrary.AdEventListener listener) {
		mListener = listener;
	}

	@Override
	public void run() {
		mListener.getLibrary().m_isFullAdLoaded = false;
	}
}
