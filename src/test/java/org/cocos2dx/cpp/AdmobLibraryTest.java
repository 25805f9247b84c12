/*
 * Drives AdmobLibrary through the activity's own instance and through extra instances on fresh
 * frames, against ad classes that answer loads on the main looper, so checks that follow a load
 * first idle it. A well-formed ca-app-pub id loads and BAD always fails. Helpers read the banner's
 * gravity and count log lines under AdmobLibrary.tag by prefix.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.i;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdmobLibraryTest {
	private static final String BANNER = AppActivity.BANNER_AD_ID;
	private static final String FULL = AppActivity.FULL_AD_ID;
	private static final String BAD = "no-unit";

	private ActivityController<AppActivity> controller;
	private AdmobLibrary ads;

	@Before
	public void start() {
		// setup runs create, start and resume, so the activity's library has already asked for its
		// banner and full ad; idle delivers the answers.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		ads = controller.get().mAdmobLibrary;
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AdmobLibrary library(String bannerId, String fullId, String secondaryBannerId, String secondaryFullId) {
		AdmobLibrary library = new AdmobLibrary(controller.get(), new FrameLayout(controller.get()), bannerId, fullId);
		library.setSecondaryUnitIds(secondaryBannerId, secondaryFullId);
		return library;
	}

	private static int gravity(AdmobLibrary library) {
		return ((FrameLayout.LayoutParams) library.m_adView.getLayoutParams()).gravity;
	}

	private static long logged(String start) {
		return ShadowLog.getLogsForTag(AdmobLibrary.tag).stream().filter(log -> log.msg.startsWith(start)).count();
	}

	@Test
	public void placementAskedFromTheGlThreadBeforeTheViewIsAppliedOnLoadAndMovesTheBannerAfter() throws Exception {
		AdmobLibrary library = library(BANNER, null, null, null);
		// Both calls come from another thread, as they would from the game's GL thread. Joining
		// and then idling runs whatever they posted, and TOP | CENTER_HORIZONTAL shows that the
		// early placement survived.
		Thread glThread = new Thread(() -> {
			library.startLoadAds();
			library.setBannerIsTop(true);
		});
		glThread.start();
		glThread.join();
		idle();
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravity(library));

		// No idle follows, so on the main thread these calls must take effect before they return.
		library.setHorizontalAlignment(Gravity.RIGHT);
		library.setBannerIsTop(false);
		assertEquals(Gravity.BOTTOM | Gravity.RIGHT, gravity(library));
	}

	@Test
	public void visibilityHidesAndShowsTheBanner() {
		ads.setBannerVisible(false);
		assertEquals(View.GONE, ads.m_adView.getVisibility());
		ads.setBannerVisible(true);
		assertEquals(View.VISIBLE, ads.m_adView.getVisibility());
	}

	@Test
	public void sizeIsZeroBeforeABannerThenAScreenWideBannerInPixels() {
		AdmobLibrary library = library(BANNER, null, null, null);
		assertEquals(0f, library.getBannerWidth(), 0f);
		library.startLoadAds();

		DisplayMetrics metrics = controller.get().getResources().getDisplayMetrics();
		// Height is 50 dp in pixels, for example 150 at density 3; width matches the screen to
		// within one density of rounding.
		assertEquals(Math.round(50 * metrics.density), library.getBannerHeight(), 0f);
		assertEquals(metrics.widthPixels, library.getBannerWidth(), metrics.density);
	}

	@Test
	public void aFailedBannerLogsItsReasonAndSwitchesOnceToTheSecondaryId() {
		AdmobLibrary switched = library(BAD, null, BANNER, null);
		AdmobLibrary noSecondary = library(BAD, null, null, null);
		AdmobLibrary bothBad = library(BAD, null, BAD, null);
		switched.startLoadAds();
		noSecondary.startLoadAds();
		bothBad.startLoadAds();
		idle();

		assertTrue(switched.isBannerLoaded());
		// One child means the failed primary view is not left beside the secondary one.
		assertEquals(1, switched.m_frameTarget.getChildCount());
		assertFalse(noSecondary.isBannerLoaded());
		assertFalse(bothBad.isBannerLoaded());
		assertEquals(4, logged("banner onAdFailedToLoad->reason:Invalid request"));
	}

	@Test
	public void pauseResumeAndDestroyReachTheBannerView() {
		AdmobLibrary library = library(BANNER, null, null, null);
		library.startLoadAds();
		// Pausing before idle holds the answer, so the banner is not yet loaded; resume then
		// delivers it with no idle.
		library.onPause();
		idle();
		assertFalse(library.isBannerLoaded());
		library.onResume();
		assertTrue(library.isBannerLoaded());

		controller.pause().stop().destroy();
		// Destroying the activity takes its library's banner out of the frame.
		assertEquals(0, ads.m_frameTarget.getChildCount());
	}

	@Test
	public void aRefusingCheckOrAnEmptyIdLoadsNoBanner() {
		AdmobLibrary refused = library(BANNER, null, null, null);
		refused.setBannerCheckListener(() -> false);
		refused.startLoadAds();
		AdmobLibrary empty = library("", null, null, null);
		empty.startLoadAds();
		empty.setHorizontalAlignment(Gravity.LEFT);
		idle();

		// A refusing check and an empty id each stop before any view is made, yet the alignment is
		// still stored.
		assertNull(refused.m_adView);
		assertNull(empty.m_adView);
		assertEquals(Gravity.LEFT, empty.m_HorizontalPos);
	}

	@Test
	public void onApi19OnlyADeviceNamingAListedOneLoadsNoBanner() {
		// At SDK 19, device "lg-l90" gets no view but "l" does, so a fragment of a listed name
		// does not block.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
		ShadowBuild.setDevice("lg-l90");
		AdmobLibrary listed = library(BANNER, null, null, null);
		listed.startLoadAds();
		ShadowBuild.setDevice("l");
		AdmobLibrary fragment = library(BANNER, null, null, null);
		fragment.startLoadAds();
		assertNull(listed.m_adView);
		assertNotNull(fragment.m_adView);
	}

	@Test
	public void showingTheLoadedFullAdUsesItUpAndTheNextRequestLoadsAFreshOne() {
		// Keeps the shown unit, so assertNotSame proves that the next request builds a new object.
		i shown = ads.m_FirstFullAdUnit;
		ads.doShowFullAd();
		idle();
		assertFalse(ads.isFullAdLoaded());

		ads.doRequestFullAd();
		idle();
		assertTrue(ads.isFullAdLoaded());
		assertNotSame(shown, ads.m_FirstFullAdUnit);
	}

	@Test
	public void aRefusingFullCheckStopsRequestAndShowAndNoAdIsNotShown() {
		AdmobLibrary refused = library(null, FULL, null, null);
		refused.setFullCheckListener(() -> false);
		refused.doRequestFullAd();
		ads.setFullCheckListener(() -> false);
		ads.doShowFullAd();
		idle();
		assertNull(refused.m_FirstFullAdUnit);
		// The refused show left the activity's loaded ad unshown, so it still counts as loaded.
		assertTrue(ads.isFullAdLoaded());

		// A null check listener removes the check, and showing a library that never loaded logs
		// "no full ad" once.
		refused.setFullCheckListener(null);
		refused.doShowFullAd();
		assertEquals(1, logged("no full ad"));
	}

	@Test
	public void fullFailureChainGoesToTheSecondaryEndsWithoutOneAndStopsAtTheCap() {
		AdmobLibrary switched = library(null, BAD, null, FULL);
		AdmobLibrary noSecondary = library(null, BAD, null, null);
		switched.doRequestFullAd();
		noSecondary.doRequestFullAd();
		idle();
		// The failed primary gave way to the secondary, which loaded and is used up once shown.
		assertTrue(switched.isFullAdLoaded());
		switched.doShowFullAd();
		idle();
		assertFalse(switched.isFullAdLoaded());
		i failed = noSecondary.m_FirstFullAdUnit;
		noSecondary.doRequestFullAd();
		idle();
		assertNotSame(failed, noSecondary.m_FirstFullAdUnit);

		AdmobLibrary bothBad = library(null, BAD, null, BAD);
		for (int n = 0; n <= AdmobLibrary.MAX_FULL_TOTAL_FAIL_TIMES; n++) {
			failed = bothBad.m_SecondaryFullAdUnit;
			bothBad.doRequestFullAd();
			idle();
		}
		// Same unit after the last pass: at the cap a request builds nothing, and the switch to
		// the secondary was logged cap plus one times.
		assertSame(failed, bothBad.m_SecondaryFullAdUnit);
		assertEquals(1 + AdmobLibrary.MAX_FULL_TOTAL_FAIL_TIMES, logged("change to secondary full unit"));
	}
}
