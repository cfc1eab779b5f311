/*
 * Adds two optional callbacks to a ratio placement, one for rewards and one for interruptions.
 * Each callback receives the placement name, and an unset callback is skipped.
 */
package com.zensarel.unity.ad;

class RewardVideoAdPlacement extends RatioAdPlacement {

    public CallBack<String> mRewardAdCallback;
    public CallBack<String> mInteruptCallback;

    public RewardVideoAdPlacement(AdNetwork pNetWork, String pName, String pAdId, AdPlacementHandler pHandler) {
        super(pNetWork, pName, pAdId, pHandler);
    }

    public void onRewarded() {
        if (mRewardAdCallback != null) {
            mRewardAdCallback.call(name);
        }
    }

    public void onInterupt() {
        if (mInteruptCallback != null) {
            mInteruptCallback.call(name);
        }
    }
}
