/*
 * Static entry points that forward ad calls to one shared AdManagerHandler, which is created by
 * initAd or initAdWithActivity. Until a handler exists, the readiness checks and show calls return
 * true, and the lifecycle calls do nothing.
 */
package com.zensarel.unity.ad;

import android.app.Activity;

import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.unity3d.player.UnityPlayer;

public class AdManager {

	/**
	 * Null until the first init; each re-init replaces it with a fresh handler.
	 */
	public static AdManagerHandler adManagerHandler;

	public static void initAd() {
		// Uses whatever activity Unity currently holds.
		initAdWithActivity(UnityPlayer.currentActivity);
	}

	public static void initAdWithActivity(Activity context) {
		// The replaced handler's auto-load timer would otherwise keep rescheduling itself.
		if (adManagerHandler != null && adManagerHandler.countDownTimer != null) {
			adManagerHandler.countDownTimer.cancel();
		}
		adManagerHandler = new AdManagerHandler();
		adManagerHandler.initAd(context);
	}

	public static boolean hasRewardVideoReady() {
		if (adManagerHandler != null) {
			return adManagerHandler.hasRewardVideoReady();
		} else {
			return true;
		}
	}

	public static boolean showRewardVideo() {
		if (adManagerHandler != null) {
			return adManagerHandler.showRewardVideo();
		} else {
			return true;
		}
	}

	public static boolean showInterstitial() {
		if (adManagerHandler != null) {
			return adManagerHandler.showInterstitial();
		} else {
			return true;
		}
	}

	public static boolean hasInterstitialReady() {
		if (adManagerHandler != null) {
			return adManagerHandler.hasInterstitialReady();
		} else {
			return true;
		}
	}

	public static void onPause() {
		if (adManagerHandler != null) {
			// Pausing and resuming share one handler method: true means pause and false means
			// resume.
			adManagerHandler.onPause(true);
		}
	}

	public static void onResume() {
		if (adManagerHandler != null) {
			adManagerHandler.onPause(false);
		}
	}

	public static void onNewDay() {
		if (adManagerHandler != null) {
			adManagerHandler.onNewDay();
		}
	}

	public static void showTestSuite() {
		// Opens the test suite on the current Unity activity and does not need a handler.
		MediationTestSuite.launch(UnityPlayer.currentActivity);
	}
}
