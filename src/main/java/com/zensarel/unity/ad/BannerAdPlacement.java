/*
 * Adds hiding to a placement. It keeps the same handler a second time under its banner type, so
 * hideBanner can reach it without a cast.
 */
package com.zensarel.unity.ad;

class BannerAdPlacement extends AdPlacement {
    private final BannerAdPlacementHandler bannerHandler;

    public BannerAdPlacement(AdNetwork pNetWork, String pName, String pAdId, BannerAdPlacementHandler pHandler) {
        super(pNetWork, pName, pAdId, pHandler);
        bannerHandler = pHandler;
    }

    public void hideBanner() {
        bannerHandler.hideBanner();
    }
}
