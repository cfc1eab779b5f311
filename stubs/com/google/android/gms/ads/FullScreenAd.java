// Stand-in for the Google Mobile Ads SDK, which no registry here serves; not part of the plug-in.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** What an interstitial and a rewarded ad share: loading by ad unit id, and showing. */
public abstract class FullScreenAd {
    private OnPaidEventListener onPaidEventListener;
    private FullScreenContentCallback fullScreenContentCallback;

    /** An empty ad unit id fails to load, any other loads; the result comes on the main looper. */
    protected static <T extends FullScreenAd> void startLoad(String adUnitId, AdLoadCallback<T> callback, T ad) {
        post(() -> {
            // Unlike the real SDK, which requests an ad, this stub fails only on an empty id.
            if (adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError("empty ad unit id"));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * Reports the ad shown, its one impression (worth nothing: no real ad is served), the reward
     * when there is a reward listener, then the dismissal.
     */
    protected void present(OnUserEarnedRewardListener rewardListener) {
        // One posted task delivers every step together, whereas the real SDK spreads them over the
        // user's viewing.
        post(() -> {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            if (onPaidEventListener != null) {
                onPaidEventListener.onPaidEvent(new AdValue("USD", 0, 0));
            }
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new com.google.android.gms.ads.rewarded.RewardItem() {
                });
            }
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        });
    }
}
