/*
 * Drives a banner ad and a full-screen ad for a Cocos2d-x activity, with a retry count per ad unit
 * and a single switch to a secondary unit id. startLoadAds and doRequestFullAd run their guards,
 * then post tasks to the UI thread, which build and request the ads. AdEventListener gets the SDK
 * callbacks, updates the shared load, fail and secondary flags, and reposts load tasks.
 * doShowFullAd posts ShowFullAdTask only after a success callback has set m_isFullAdLoaded.
 * Secondary ids only take effect if setSecondaryUnitIds runs before the failures that would switch
 * to them.
 */
package org.cocos2dx.cpp;

import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.f_2;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobLibrary {
	Cocos2dxActivity mContext = null;

	FrameLayout m_frameTarget = null;
	FrameLayout.LayoutParams m_layoutInfo = null;

	private boolean isBannerStartLoaded = false;
	private int m_FullTotalFailTimes = 0;
	public static String tag = "AdmobLibrary";
	/**
	 * Compared against m_FullTotalFailTimes, which only grows when a request on the secondary full
	 * unit runs out of retries, and is reset on any full success.
	 */
	public static int MAX_FULL_TOTAL_FAIL_TIMES = 20;////满屏广告加载总共失败20次,就不在加载

	f_2 m_adView = null;
	private String m_googleBannerId = null;
	private String mSecondaryBannerId = null;
	private boolean m_isSecondaryBannerUsed = false;
	boolean m_isBannerAtTop = false;
	private boolean m_isBannerLoaded = false;
	boolean m_bannerVisible = true;
	int m_HorizontalPos = 1;
	private int m_BannerLoadTimes = 0;

	////定义接口
	interface BannerCheckListener {//需要时广告才会加载
		public boolean check();
	}

	interface FullCheckListener {//满屏广告
		public boolean check();
	}

	private BannerCheckListener mBannerCheckListener = null;
	private e_2 m_BannerAdSize = e_2.a;

	/**
	 * With 0 retries, the first banner failure goes straight to the switch to the secondary unit,
	 * or ends loading if that switch is unavailable.
	 */
	public static int MAX_LOAD_BANNER_TRY_TIMES = 0;

	com.google.android.gms.ads.i m_FirstFullAdUnit = null;
	com.google.android.gms.ads.i m_SecondaryFullAdUnit = null;
	String m_googleFullAdId = null;
	String mSecondaryFullId = null;
	boolean m_isSecondaryFullUsed = false;//是否已经再使用备用广告了

	boolean m_isFullAdLoaded = false;
	private int m_FullLoadTimes = 0;
	public static int MAX_LOAD_FULL_TRY_TIMES = 0;
	/**
	 * Static, so this flag is shared by every AdmobLibrary instance, not kept per instance.
	 */
	private static boolean m_isFullAdRequesting = false;//is full ad requesting -prevent request full encessively

	//满屏广告加载事件监听器
	AdEventListener mFullListener = new AdEventListener(AdType.Full);

	private AdEventListener mBannerListener = new AdEventListener(AdType.Banner);

	private FullCheckListener mFullCheckListener = null;

	public AdmobLibrary(Cocos2dxActivity context, FrameLayout target, String googleBannerId,
			String googleFullAdId) {
		this.mContext = context;
		this.m_frameTarget = target;
		this.m_googleBannerId = googleBannerId;
		this.m_googleFullAdId = googleFullAdId;
	}

	/**
	 * isTesting is not read, so every request is built the same way.
	 */
	static d_2 getAdRequest(boolean isTesting) {
		return new d_2.a_2().a();
	}

	//普通广告事件监听器
	class AdEventListener extends com.google.android.gms.ads.b_2 {
		AdType adType = AdType.Banner;

		AdEventListener(AdType type) {
			adType = type;
		}

		AdmobLibrary getLibrary() {
			return AdmobLibrary.this;
		}

		@Override
		public void a() {
			// For the full ad type, posts FullAdClosedTask to the GL thread and then asks for the
			// next full ad.
			super.a();

			if (adType == AdType.Full) {
				mContext.runOnGLThread(new FullAdClosedTask(this));
				// doRequestFullAd returns early while m_isFullAdLoaded is still true.
				doRequestFullAd();
			}
		}

		@Override
		public void a(int errorCode) {
			// After a banner has loaded once, later banner failures are ignored, so a loaded
			// banner is never reloaded or swapped to the secondary id.
			if ((adType == AdType.Banner) && m_isBannerLoaded) {
				return;
			}

			if (adType == AdType.Full) {
				m_isFullAdLoaded = false;
				
				// Null is passed as the b_2 argument on the unit that just failed.
				// m_isFullAdRequesting is cleared only when no fallback remains. A failure on the
				// primary unit with a secondary id still pending leaves the flag set, because the
				// retry continues.
				if(mSecondaryFullId == null || mSecondaryFullId.isEmpty())//如果备用广告id无效(没有申请广告位),那么只用一条广告位去加载
				{
					m_isFullAdRequesting = false;
					m_FirstFullAdUnit.a((com.google.android.gms.ads.b_2) null);
				}
				else{
					if (m_isSecondaryFullUsed) {
						m_isFullAdRequesting = false;
						m_SecondaryFullAdUnit.a((com.google.android.gms.ads.b_2) null);
					}
					else {
						m_FirstFullAdUnit.a((com.google.android.gms.ads.b_2) null);
					}
				}
			}

			// Codes outside 0 to 3 keep this default text.
			String errorReason = "??????";
			switch (errorCode) {
				case 0:
					errorReason = "Internal error";

					break;
				case 1:
					errorReason = "Invalid request";

					break;
				case 2:
					errorReason = "Network Error";

					break;
				case 3:
					errorReason = "No fill";
			}

			if (adType == AdType.Banner) {
				Log.e(tag, "banner onAdFailedToLoad->reason:" + errorReason);
				if (m_BannerLoadTimes < MAX_LOAD_BANNER_TRY_TIMES) {
					m_BannerLoadTimes++;
				}
				else {
					// Example with MAX_LOAD_BANNER_TRY_TIMES = 0 and a secondary id set. The first
					// failure sets m_isSecondaryBannerUsed and reposts StartLoadAdsTask. The
					// second failure returns here, and loading stops.
					if (m_isSecondaryBannerUsed || (mSecondaryBannerId == null) || mSecondaryBannerId.isEmpty()) {
						return;
					}

					m_BannerLoadTimes = 0;
					m_isSecondaryBannerUsed = true;
				}

				mContext.runOnUiThread(new StartLoadAdsTask(AdmobLibrary.this));
			}
			else if (adType == AdType.Full) {
				Log.e(tag, "full onAdFailedToLoad->reason:" + errorReason);
				if (m_FullLoadTimes < MAX_LOAD_FULL_TRY_TIMES) {
					m_FullLoadTimes++;
					Log.i(tag, "try to load full " + m_FullLoadTimes + " time...");
				}
				else {//loaded too many times
					// Example with MAX_LOAD_FULL_TRY_TIMES = 0 and a secondary id set. A primary
					// failure switches to the secondary unit without counting. The secondary
					// failure adds 1 to m_FullTotalFailTimes and returns. After 20 such cycles,
					// doRequestFullAd refuses to start.
					if (m_isSecondaryFullUsed) {//it's using the secondary full unit, so+1
						m_FullTotalFailTimes++;
					}

					if (m_isSecondaryFullUsed || (mSecondaryFullId == null) || mSecondaryFullId.isEmpty()) {
						return;
					}

					m_FullLoadTimes = 0;
					m_isSecondaryFullUsed = true;
					Log.i(tag, "change to secondary full unit ...");
				}

				impRequestFullAd();

				return;
			}
		}

		@Override
		public void d() {
			super.d();

			switch (adType) {
				case Banner: {
					if (!m_isBannerLoaded) {
						m_isBannerLoaded = true;
						mContext.runOnUiThread(new BannerLoadedTask(this));
					}

					break;
				}
				case Full: {
					Log.i(AdmobLibrary.tag, "full onAdLoaded");
					m_FullTotalFailTimes = 0;
					m_isFullAdRequesting = false;
					m_isFullAdLoaded = true;
					break;
				}
			}
		}
	}

	enum AdType {
		Banner, Full
	}

	/**
	 * Exclusion needs both this check and isExcludedDevice to be true, since the callers combine
	 * them with &&.
	 */
	private static boolean isExcludeBannerAdsDevice() {
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			return true;
		}
		return false;
	}

	private static boolean isExcludeFullAdsDevice() {
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			return true;
		}
		return false;
	}

	private boolean isExcludedDevice() {
		String[] excludeDevices = { "galaxy tab4 7.0", "galaxy core", "galaxy core 2", "galaxy grand2", "tab 2 a7-30hc", "galaxy note 8.0",
				"l90", "galaxy note2", "galaxy ace4", "galaxy tab3v 7.0", "chc-u23",
				"galaxy s4 mini", "mediapad", "galaxy tab3 7.0", "l20" };

		// Matching is by lowercase substring, so any entry that appears inside the device string
		// excludes it.
		String deviceString = Build.DEVICE.toLowerCase();
		for (String deviceInfo : excludeDevices) {
			if (deviceString.contains(deviceInfo)) {
				return true;
			}
		}
		return false;
	}

	private e_2 getBannerAdSize() {
		Display display = mContext.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float density = outMetrics.density;
		// Example: a width of 1080 px at density 3.0 gives 360. The result is kept in
		// m_BannerAdSize, which getBannerHeight and getBannerWidth read.
		int screenWidthDip = (int) (outMetrics.widthPixels / density);

		m_BannerAdSize = e_2.a(mContext, screenWidthDip);
		return m_BannerAdSize;
	}

	final void requestBanner(boolean recreateFlag) {
		try {
			if (recreateFlag) {
				if (m_adView != null) {
					// The listener is detached before the old view is removed and released, so the
					// old view's callbacks stop reaching mBannerListener.
					m_adView.setAdListener(null);
					m_frameTarget.removeView(m_adView);
					m_adView.a();
					m_adView = null;
				}

				m_adView = new f_2(mContext);
				String bannerId = m_isSecondaryBannerUsed ? mSecondaryBannerId : m_googleBannerId;
				m_adView.setAdUnitId(bannerId);
				m_adView.setAdSize(getBannerAdSize());
				m_layoutInfo = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				m_layoutInfo.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				m_adView.setLayoutParams(m_layoutInfo);
				m_adView.setAdListener(mBannerListener);
				m_frameTarget.addView(m_adView);
				// Reapplies the stored visibility to the new view. This call returns early unless
				// startLoadAds has set isBannerStartLoaded.
				setBannerVisible(m_bannerVisible);
			}

			// Without recreateFlag, this reuses the existing m_adView. If m_adView is null, the
			// exception is caught and only printed.
			m_adView.a(getAdRequest(false));
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	final void updateLayout(FrameLayout.LayoutParams layoutParams) {
		if (m_adView != null) {
			m_adView.setLayoutParams(layoutParams);
		}
	}

	public void doRequestFullAd() {
		if (mFullCheckListener != null) {
			if (!mFullCheckListener.check()) {
				return;
			}
		}

		if (isExcludeFullAdsDevice() && isExcludedDevice()) {
			return;
		}

		// Checks run in a fixed order: the listener veto, device exclusion, the total-failure cap,
		// an already loaded ad, then a request already in flight.
		if (m_FullTotalFailTimes >= MAX_FULL_TOTAL_FAIL_TIMES) {
			Log.i(tag, "Match the full ads total fail times!");
			return;
		}

		if (m_isFullAdLoaded) {
			return;
		}
		if (m_isFullAdRequesting)
			return;
		// Each new request cycle starts again from the primary full unit.
		m_isSecondaryFullUsed = false;
		m_isFullAdRequesting = true;
		Log.i(tag, "doRequestFullAd");
		impRequestFullAd();
	}

	public void doShowFullAd() {
		if (mFullCheckListener != null) {
			if (!mFullCheckListener.check()) {
				return;
			}
		}

		if (!m_isFullAdLoaded) {
			Log.i(tag, "no full ad");
			return;
		}

		mContext.runOnUiThread(new ShowFullAdTask(this));
	}

	public float getBannerHeight() {
		if ((mContext != null) && (m_adView != null)) {
			// Before the first requestBanner, m_BannerAdSize still holds the initial e_2.a value.
			// Both getters return 0 while m_adView is null.
			return m_BannerAdSize.a(mContext);
		}

		return 0.0F;
	}

	public float getBannerWidth() {
		if ((mContext != null) && (m_adView != null)) {
			return m_BannerAdSize.b(mContext);
		}

		return 0.0F;
	}

	private void impRequestFullAd() {
		mContext.runOnUiThread(new RequestFullAdTask(this));
	}

	public boolean isBannerLoaded() {
		return m_isBannerLoaded;
	}

	public boolean isFullAdLoaded() {
		return m_isFullAdLoaded;
	}

	public void onDestroy() {
		// Nothing is cleaned up unless startLoadAds got past its guards.
		if (!isBannerStartLoaded) {
			return;
		}

		if (m_adView != null) {
			m_adView.setAdListener(null);
			m_frameTarget.removeView(m_adView);
			m_adView.a();
			m_adView = null;
		}
	}

	public void onPause() {
		if (m_adView != null) {
			m_adView.b();
		}
	}

	public void onResume() {
		if (m_adView != null) {
			m_adView.c();
		}
	}

	public void setBannerCheckListener(BannerCheckListener listener) {
		mBannerCheckListener = listener;
	}

	public void setBannerIsTop(boolean top) {
		if (!isBannerStartLoaded) {
			return;
		}

		// The flag is stored before the null check, so it is kept even when no view exists yet.
		// setBannerVisible instead drops its value in that case.
		m_isBannerAtTop = top;
		if (m_adView == null) {
			return;
		}

		mContext.runOnUiThread(new SetBannerTopTask(this));
	}

	public void setBannerVisible(boolean visible) {
		if (!isBannerStartLoaded) {
			return;
		}

		if (m_adView == null) {
			return;
		}
		m_bannerVisible = visible;

		mContext.runOnUiThread(new SetBannerVisibleTask(this));
	}

	public void setFullCheckListener(FullCheckListener listener) {
		mFullCheckListener = listener;
	}

	public void setHorizontalAlignment(int pos) {
		if (!isBannerStartLoaded) {
			return;
		}

		mContext.runOnUiThread(new SetHorizontalAlignTask(this, pos));
	}

	public void setSecondaryUnitIds(String secondaryBannerId, String secondaryFullId) {
		mSecondaryBannerId = secondaryBannerId;

		mSecondaryFullId = secondaryFullId;
	}

	public void startLoadAds() {
		if (isExcludeBannerAdsDevice() && isExcludedDevice()) {
			return;
		}

		if (mBannerCheckListener != null) {
			if (!mBannerCheckListener.check()) {
				return;
			}
		}

		if (isBannerStartLoaded) {
			return;
		}

		// This is set before the id check, so an empty or null primary banner id still marks
		// loading as started, and later calls return at the check above.
		isBannerStartLoaded = true;
		if ((m_googleBannerId == null) || m_googleBannerId.isEmpty()) {
			return;
		}

		mContext.runOnUiThread(new StartLoadAdsTask(this));
	}
}
