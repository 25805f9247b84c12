/*
 * The value is kept even before any banner layout exists, when the inner SetBannerTopTask returns
 * early, so a later placement still uses it.
 */
package org.cocos2dx.cpp;

/** Stores a horizontal Gravity value for the banner and lays it out again. */
class SetHorizontalAlignTask implements Runnable {
	private final AdmobLibrary mLibrary;
	private final int mPos;

	SetHorizontalAlignTask(AdmobLibrary library, int pos) {
		mLibrary = library;
		mPos = pos;
	}

	@Override
	public void run() {
		mLibrary.m_HorizontalPos = mPos;
		new SetBannerTopTask(mLibrary).run();
	}
}
