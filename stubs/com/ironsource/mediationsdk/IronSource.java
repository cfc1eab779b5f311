// Stand-in for the IronSource SDK, which no registry here serves; not part of the plug-in.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Ads are there after init with a non-empty app key, and never with an empty one. No placement
 * is capped. Listener calls come on the main looper.
 */
public class IronSource {
    public static String appKey = "";
    public static boolean paused;
    public static InterstitialListener interstitialListener;
    public static RewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady;

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void init(Activity activity, String key) {
        appKey = key;
        interstitialReady = false;
        post(() -> {
            if (rewardedVideoListener != null) {
                rewardedVideoListener.onRewardedVideoAvailabilityChanged(isRewardedVideoAvailable());
            }
        });
    }

    /**
     * Empty here, while IronSource turns on adapter debug logging.
     */
    public static void setAdaptersDebug(boolean enabled) {
    }

    public static void onPause(Activity activity) {
        paused = true;
    }

    public static void onResume(Activity activity) {
        paused = false;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadInterstitial() {
        post(() -> {
            interstitialReady = !appKey.isEmpty();
            if (interstitialReady) {
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError("init with an empty app key"));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static boolean isInterstitialPlacementCapped(String placementName) {
        return false;
    }

    /**
     * Skips the readiness check and never calls onInterstitialAdShowSucceeded, which IronSource
     * sends after showing.
     */
    public static void showInterstitial(String placementName) {
        interstitialReady = false;
        post(() -> {
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdClosed();
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return !appKey.isEmpty();
    }

    public static boolean isRewardedVideoPlacementCapped(String placementName) {
        return false;
    }

    /**
     * Rewards even with an empty app key, where IronSource reports a show failure.
     */
    public static void showRewardedVideo(String placementName) {
        post(() -> {
            rewardedVideoListener.onRewardedVideoAdOpened();
            rewardedVideoListener.onRewardedVideoAdRewarded(new Placement(placementName));
            rewardedVideoListener.onRewardedVideoAdClosed();
        });
    }
}
