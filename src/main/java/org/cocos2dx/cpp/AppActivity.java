/*
 * Hosts the game in an activity whose only content is a FrameLayout handed to AdmobLibrary, which
 * is told at creation to start its banner and full-screen loads. GameAPIConnect follows onStart,
 * onStop and onActivityResult, while the ad library follows onResume, onPause and onDestroy. Each
 * forward runs after the super call when the activity comes up, and before it when the activity
 * goes down.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	static final String BANNER_AD_ID = "ca-app-pub-0000000000000000/1000000000";
	static final String FULL_AD_ID = "ca-app-pub-0000000000000000/2000000000";

	AdmobLibrary mAdmobLibrary;
	GameAPIConnect mGameAPIConnect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		setContentView(frame);
		mAdmobLibrary = new AdmobLibrary(this, frame, BANNER_AD_ID, FULL_AD_ID);
		mAdmobLibrary.startLoadAds();
		mAdmobLibrary.doRequestFullAd();
		// Must exist before onStart, which forwards to it without a null check.
		mGameAPIConnect = new GameAPIConnect(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mGameAPIConnect.onStart();
	}

	@Override
	protected void onStop() {
		mGameAPIConnect.onStop();
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mGameAPIConnect.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdmobLibrary.onResume();
	}

	@Override
	protected void onPause() {
		mAdmobLibrary.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mAdmobLibrary.onDestroy();
		super.onDestroy();
	}
}
