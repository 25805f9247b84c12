/*
 * Checks the state right after AppActivity starts and the main looper drains. The banner is the
 * frame's first child, already BOTTOM | CENTER_HORIZONTAL with no placement call, which makes that
 * the default, and both the banner and the full ad report loaded.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Test
	public void startShowsALoadedBannerAtTheBottomCentreAndLoadsAFullAd() {
		AdmobLibrary ads = Robolectric.buildActivity(AppActivity.class).setup().get().mAdmobLibrary;
		shadowOf(Looper.getMainLooper()).idle();

		assertSame(ads.m_adView, ads.m_frameTarget.getChildAt(0));
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) ads.m_adView.getLayoutParams()).gravity);
		assertTrue(ads.isBannerLoaded());
		assertTrue(ads.isFullAdLoaded());
	}
}
