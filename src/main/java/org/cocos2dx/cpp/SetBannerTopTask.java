/*
 * Does nothing before m_layoutInfo exists; after that it rebuilds its gravity from the stored
 * fields and passes the same params to updateLayout.
 */
package org.cocos2dx.cpp;

import android.view.Gravity;

/** Lays the banner out at the top or bottom, with the stored horizontal gravity. */
class SetBannerTopTask implements Runnable {
	private final AdmobLibrary mLibrary;

	SetBannerTopTask(AdmobLibrary library) {
		mLibrary = library;
	}

	@Override
	public void run() {
		if (mLibrary.m_layoutInfo == null) {
			return;
		}
		// For example, bottom with Gravity.RIGHT gives BOTTOM | RIGHT.
		mLibrary.m_layoutInfo.gravity = (mLibrary.m_isBannerAtTop ? Gravity.TOP : Gravity.BOTTOM) | mLibrary.m_HorizontalPos;
		mLibrary.updateLayout(mLibrary.m_layoutInfo);
	}
}
