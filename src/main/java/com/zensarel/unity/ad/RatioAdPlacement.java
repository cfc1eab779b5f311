/*
 * Keeps a daily budget of offer chances for an ad placement. setOfferChance stores a target count
 * and makes the remaining count equal to it. onOffered uses one chance, and onNewDay restores the
 * stored target. setOfferChance must be called first, or both counts stay zero.
 */
package com.zensarel.unity.ad;

class RatioAdPlacement extends AdPlacement {
    private int mOfferChance;
    private int mSpecifyChance;

    public RatioAdPlacement(AdNetwork pNetWork, String pName, String pAdId, AdPlacementHandler pHandler) {
        super(pNetWork, pName, pAdId, pHandler);
    }

    public int getOfferChance() {
        return mOfferChance;
    }

    /**
     * Clamps at zero, so offering with 0 left keeps 0. A negative remainder such as -3 becomes 0
     * after one offer.
     */
    public void onOffered() {
        mOfferChance--;
        if (mOfferChance < 0) {
            mOfferChance = 0;
        }
    }

    @Override
    public void onNewDay() {
        super.onNewDay();

        resetOfferChance(mSpecifyChance);
    }

    public RatioAdPlacement setOfferChance(int pChance) {
        return resetOfferChance(pChance);
    }

    /**
     * The target is saved so onNewDay can restore it; zeroing then adding leaves the remainder
     * exactly equal to pChance.
     */
    private RatioAdPlacement resetOfferChance(int pChance) {
        mOfferChance = 0;
        mSpecifyChance = pChance;

        mOfferChance += pChance;

        ULog.log("RatioAdPlacement::resetOfferChance " + name + " " + mOfferChance + " " + mSpecifyChance);

        return this;
    }
}
