/*
 * Exercises GameAPIConnect from a running AppActivity against an API client that connects only
 * when the AccountManager shadow holds a com.google account; otherwise it fails and offers an
 * add-account screen. Each listener report is appended to heard, so every asserted list gives the
 * forced flags in order. Connect answers come on the main looper, hence the idle after each
 * action.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameAPIConnectTest {
	private final List<Boolean> heard = new ArrayList<>();
	private ActivityController<AppActivity> controller;
	private ShadowActivity activity;
	private GameAPIConnect games;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = shadowOf(controller.get());
		games = controller.get().mGameAPIConnect;
		games.setOnGameServiceConnectedListener(heard::add);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void addGoogleAccount() {
		shadowOf(AccountManager.get(controller.get())).addAccount(new Account("player", "com.google"));
	}

	private ShadowActivity.IntentForResult signInScreen() {
		games.connectForcely();
		idle();
		return activity.getNextStartedActivityForResult();
	}

	@Test
	public void connectsOnStartOnlyWithAnAccountAndDisconnectsOnStop() {
		assertFalse(games.isConnected());
		// With no account, the unforced connect fails quietly: no screen opens and no report
		// arrives.
		assertNull(activity.getNextStartedActivityForResult());
		assertTrue(heard.isEmpty());

		addGoogleAccount();
		// stop and restart run onStop and onStart again, and the new unforced connect finds the
		// account and reports false.
		controller.pause().stop().restart();
		idle();
		assertTrue(games.isConnected());
		assertEquals(List.of(false), heard);

		controller.stop();
		assertFalse(games.isConnected());
	}

	@Test
	public void forcedSignInOpensTheSignInScreenAndConnectsWhenItSucceeds() {
		ShadowActivity.IntentForResult signIn = signInScreen();
		// A forced connect without an account starts the add-account resolution under RC_SIGN_IN,
		// and the attempt stays forced while that screen is open.
		assertEquals(GameAPIConnect.RC_SIGN_IN, signIn.requestCode);
		assertEquals(Settings.ACTION_ADD_ACCOUNT, signIn.intent.getAction());
		assertTrue(games.getIsConnectForcely());

		addGoogleAccount();
		// RESULT_OK for RC_SIGN_IN connects again, now with the account, and the report is true.
		activity.receiveResult(signIn.intent, Activity.RESULT_OK, null);
		idle();
		assertTrue(games.isConnected());
		assertEquals(List.of(true), heard);
		assertFalse(games.getIsConnectForcely());
	}

	@Test
	public void aCancelledSignInEndsTheAttemptAndAnotherRequestOnlyClearsTheFlag() {
		// A cancelled result ends the attempt at once and reports false, with no idle needed.
		activity.receiveResult(signInScreen().intent, Activity.RESULT_CANCELED, null);
		assertEquals(List.of(false), heard);
		assertFalse(games.getIsConnectForcely());

		signInScreen();
		// A result under another request code clears the forced flag but adds no report.
		games.onActivityResult(7, Activity.RESULT_OK, null);
		assertFalse(games.getIsConnectForcely());
		assertEquals(List.of(false), heard);
	}

	@Test
	public void aForcedFailureWithNoResolutionEndsTheAttempt() {
		games.connectForcely();
		// A failure with no resolution reports false and ends the attempt at once, so when idle
		// later runs the forced connect's own answer, no screen opens.
		new ConnectionFailListener(games).onConnectionFailed(new ConnectionResult(null));
		assertEquals(List.of(false), heard);
		assertFalse(games.getIsConnectForcely());

		idle();
		assertNull(activity.getNextStartedActivityForResult());
	}

	@Test
	public void playServicesNeedTheirPackageAndTheNetworkAnActiveOne() {
		// No Play services package is installed at first, so the check stays false until one is
		// added.
		assertFalse(games.isGooglePlayServicesAvailable());
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		shadowOf(controller.get().getPackageManager()).installPackage(playServices);
		assertTrue(games.isGooglePlayServicesAvailable());

		assertTrue(games.isNetworkConnected());
		// The network starts active; with no active network the check turns false.
		shadowOf(controller.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(games.isNetworkConnected());
	}
}
