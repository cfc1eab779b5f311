// Stand-in for the Google Mobile Ads SDK, which no registry here serves; not part of the plug-in.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    /** Whether the user watches each video to the end and earns the reward, or closes it early. */
    public static boolean watchedToTheEnd = true;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        startLoad(adUnitId, callback, new RewardedAd());
    }

    /**
     * Ignores the activity and draws nothing, unlike the real SDK.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        present(watchedToTheEnd ? rewardListener : null);
    }
}
