/*
 * Connects an ad placement to the IronSource interstitial SDK. The constructor registers one
 * listener that turns SDK events into placement calls. Load results and show failures go to
 * onLoadCompleted, and an open becomes onAdShowSuccess. A close triggers another load. Showing
 * requires a ready, uncapped interstitial and then happens on the app's UI thread. adId names the
 * IronSource placement for both the cap check and the show.
 */
package com.zensarel.unity.ad;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

class IronSourceInterstital extends AdPlacementHandler {
    /**
     * Supplies the app activity used to post work to the UI thread.
     */
    private IronSourceAdapter mAdapter;

    public IronSourceInterstital(IronSourceAdapter pAdapter) {
        mAdapter = pAdapter;

        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                ULog.log("IronSourceInterstital::onInterstitialAdReady");
                // Reports the combined ready-and-uncapped check, so a loaded but capped placement
                // still reports false here.
                adPlacement.onLoadCompleted(isAdReady());
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                ULog.log("IronSourceInterstital::onInterstitialAdLoadFailed " + error.getErrorMessage());
                // A failed load is reported as an unsuccessful completion, with no retry from this
                // class.
                adPlacement.onLoadCompleted(false);
            }

            @Override
            public void onInterstitialAdOpened() {
                ULog.log("IronSourceInterstital::onInterstitialAdOpened");
                adPlacement.onAdShowSuccess();
            }

            @Override
            public void onInterstitialAdClosed() {
                ULog.log("IronSourceInterstital::onInterstitialAdClosed");
                // Closing starts the next load, so an interstitial is being fetched again after
                // each display.
                adPlacement.loadAd();
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                ULog.log("IronSourceInterstital::onInterstitialAdShowFailed " + error.getErrorMessage());
                // Show failures use the load-completion path with false, the same signal as a
                // failed load.
                adPlacement.onLoadCompleted(false);
            }

            @Override
            public void onInterstitialAdClicked() {
                ULog.log("IronSourceInterstital::onInterstitialAdClicked");
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                ULog.log("IronSourceInterstital::onInterstitialAdShowSucceeded");
            }
        });
    }

    @Override
    public void processLoadAd() {
        ULog.log("IronSourceInterstital::processLoadAd");
        // The result arrives asynchronously through the listener's ready or load-failed callbacks.
        IronSource.loadInterstitial();
    }

    @Override
    public void processShow() {
        ULog.log("IronSourceInterstital::processShow");
        // Shows only when an interstitial is ready and the placement isn't capped
        if (isAdReady()) {
            // The show is posted to the UI thread, so it is scheduled here, not yet opened.
            mAdapter.getApp().runOnUiThread(this::processShowHelper);
        }
    }

    /**
     * Notifies the placement before asking the SDK to show, so onAdShow precedes the SDK's open
     * callback.
     */
    void processShowHelper() {
        adPlacement.onAdShow();
        IronSource.showInterstitial(adId);

    }

    /**
     * Example: ready true and capped true gives false; only ready with no cap gives true.
     */
    private boolean isAdReady() {
        final boolean ready = IronSource.isInterstitialReady();
        final boolean capped = IronSource.isInterstitialPlacementCapped(adId);
        final boolean isAdReady = ready && !capped;

        ULog.log("IronSourceInterstital::isAdReady " + isAdReady);
        return isAdReady;
    }

    @Override
    public void onDestroy() {

    }
}
