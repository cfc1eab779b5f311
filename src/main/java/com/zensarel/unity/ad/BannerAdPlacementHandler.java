/*
 * Adds hide, position and size calls to a handler. The constructor ignores its size and position
 * arguments, leaving it to subclasses to keep them.
 */
package com.zensarel.unity.ad;

abstract class BannerAdPlacementHandler extends AdPlacementHandler {

    public BannerAdPlacementHandler(BannerAdSize pBannerSize, BannerAdPosition pBannerPosition) {
    }

    public abstract void hideBanner();

    public abstract void setBannerPosition(BannerAdPosition position);

    public abstract void setBannerSize(BannerAdSize size);
}
