/*
 * Base class for a network adapter. A placement's load, show and destroy calls land here, and the
 * subclass reports results back through adPlacement.
 */
package com.zensarel.unity.ad;

/**
 * Does one network's work for a placement. The placement that takes the handler sets both
 * fields.
 */
abstract class AdPlacementHandler {
    AdPlacement adPlacement;
    String adId;

    public abstract void processLoadAd();

    public abstract void processShow();

    public abstract void onDestroy();
}
