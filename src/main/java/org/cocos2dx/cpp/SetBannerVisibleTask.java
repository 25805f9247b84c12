/*
 * Sets the banner VISIBLE or GONE from m_bannerVisible, and GONE also frees its layout space; with
 * no view it does nothing.
 */
package org.cocos2dx.cpp;

import android.view.View;

class SetBannerVisibleTask implements Runnable {
	private final AdmobLibrary mLibrary;

	SetBannerVisibleTask(AdmobLibrary library) {
		mLibrary = library;
	}

	@Override
	public void run() {
		if (mLibrary.m_adView != null) {
			mLibrary.m_adView.setVisibility(mLibrary.m_bannerVisible ? View.VISIBLE : View.GONE);
		}
	}
}
