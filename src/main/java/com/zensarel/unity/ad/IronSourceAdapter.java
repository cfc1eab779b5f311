/*
 * Initializes the IronSource SDK for one Activity and creates interstitial and rewarded-video
 * placements that share this adapter. It also passes the Activity's pause and resume events to the
 * SDK.
 */
package com.zensarel.unity.ad;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

public class IronSourceAdapter {
    private final Activity app;

    public IronSourceAdapter(Activity activity, String appKey) {
        app = activity;

        // Initialize IronSource
        IronSource.init(activity, appKey);
        // Runs the SDK's integration check against this Activity after init.
        IntegrationHelper.validateIntegration(activity);

        // Disable adapter debug logging.
        IronSource.setAdaptersDebug(false);
    }

    public RatioAdPlacement createInterstital(String adId) {
        return new RatioAdPlacement(AdNetwork.IRONSOURCE, "ironsource_interstitial", adId, new IronSourceInterstital(this));
    }

    public RewardVideoAdPlacement createRewardVideo(String adId) {
        // Constructing IronSourceAdReward registers the SDK's rewarded-video listener.
        return new RewardVideoAdPlacement(AdNetwork.IRONSOURCE, "ironsource_reward_video", adId, new IronSourceAdReward(this));
    }

    public Activity getApp() {
        return app;
    }

    /**
     * Forwards the Activity's lifecycle to the SDK.
     */
    public void onPause(Activity activity) {
        ULog.log("IronSourceAdapter::onPause");

        IronSource.onPause(activity);
    }

    public void onResume(Activity activity) {
        ULog.log("IronSourceAdapter::onResume");

        IronSource.onResume(activity);
    }
}
