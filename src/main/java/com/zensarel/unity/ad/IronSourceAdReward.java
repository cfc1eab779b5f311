/*
 * Bridges IronSource rewarded video to the placement flow: a listener registered in the
 * constructor turns SDK callbacks into placement calls, while processLoadAd and processShow are
 * driven by the placement. Since the reward callback may come before or after the close, two flags
 * shared by the callbacks decide between paying and reporting an interruption, and each close or
 * show failure starts a fresh load.
 */
package com.zensarel.unity.ad;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * <p>
 * Provides rewardable video ads implementation for ironsource ads network.
 */
class IronSourceAdReward extends AdPlacementHandler {

    private final IronSourceAdapter mAdapter;

    /**
     * Set by the close and reward callbacks respectively; the reward is paid by whichever of the
     * two arrives second.
     */
    private boolean rewardVideoClosed;
    private boolean rewardVideoCompleted;

    public IronSourceAdReward(IronSourceAdapter adapter) {
        mAdapter = adapter;

        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {
                ULog.log("IronSourceAdReward::onRewardedVideoAdOpened");
                adPlacement.onAdShowSuccess();

                // Cleared at open so flags left over from an earlier view cannot trigger a payout
                // for this one.
                rewardVideoClosed = false;
                rewardVideoCompleted = false;
            }

            @Override
            public void onRewardedVideoAdClosed() {
                ULog.log("IronSourceAdReward::onRewardedVideoAdClosed");

                rewardVideoClosed = true;

                // If the reward callback came first, the user is paid here; otherwise the close
                // counts as an interruption, and rewardVideoClosed stays true so a later reward
                // callback still pays.
                if (rewardVideoCompleted) {
                    rewardVideoClosed = false;
                    rewardVideoCompleted = false;
                    onRewarded();
                } else {
                    onInterupt();
                }

                // Reloading refreshes readiness for the next show.
                adPlacement.loadAd();
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                ULog.log("IronSourceAdReward::onRewardedVideoAvailabilityChanged " + available);
                // The reported flag is only logged; readiness is recomputed so placement capping
                // is also applied.
                adPlacement.onLoadCompleted(isRewardVideoReady());
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                ULog.log("IronSourceAdReward::onRewardedVideoAdRewarded " + placement.getPlacementName());

                rewardVideoCompleted = true;

                // Pays only when the close already arrived; otherwise the close callback pays.
                if (rewardVideoClosed) {
                    rewardVideoClosed = false;
                    rewardVideoCompleted = false;
                    onRewarded();
                }
            }

            @Override
            public void onRewardedVideoAdStarted() {
                ULog.log("IronSourceAdReward::onRewardedVideoAdStarted");
            }

            @Override
            public void onRewardedVideoAdEnded() {
                ULog.log("IronSourceAdReward::onRewardedVideoAdEnded");
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                ULog.log("IronSourceAdReward::onRewardedVideoAdClicked " + placement.getPlacementName());
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                ULog.log("IronSourceAdReward::onRewardedVideoAdShowFailed " + error.getErrorMessage());
                // Rechecks readiness, so the placement leaves the showing state.
                adPlacement.loadAd();
            }
        });
    }

    private boolean isRewardVideoReady() {
        boolean available = IronSource.isRewardedVideoAvailable();
        boolean capped = IronSource.isRewardedVideoPlacementCapped(adId);
        // For example, available true but capped true gives false.
        boolean ready = available && !capped;

        ULog.log("IronSourceAdReward::isRewardVideoReady " + ready);

        return ready;
    }

    private void onInterupt() {
        ULog.log("IronSourceAdReward::onInterupt");

        final RewardVideoAdPlacement ad = (RewardVideoAdPlacement) adPlacement;
        if (ad != null) {
            ad.onInterupt();
        }
    }

    private void onRewarded() {
        ULog.log("IronSourceAdReward::onRewarded");

        final RewardVideoAdPlacement ad = (RewardVideoAdPlacement) adPlacement;
        if (ad != null) {
            ad.onRewarded();
        }
    }

    @Override
    public void processLoadAd() {
        ULog.log("IronSourceAdReward::processLoadAd");
        adPlacement.onLoadCompleted(isRewardVideoReady());
    }

    @Override
    public void processShow() {
        ULog.log("IronSourceAdReward::processShow");
        // Showing is moved to the Activity's UI thread.
        mAdapter.getApp().runOnUiThread(this::processShowHelper);
    }

    void processShowHelper() {
        // The placement is marked as showing before the SDK is asked to play.
        adPlacement.onAdShow();
        IronSource.showRewardedVideo(adId);
    }

    @Override
    public void onDestroy() {
        ULog.log("IronSourceAdReward::onDestroy");
    }
}
