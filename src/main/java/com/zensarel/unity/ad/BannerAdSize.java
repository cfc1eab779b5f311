/*
 * Holds a banner's width and height; iABBanner is the fixed 320 by 50 size.
 */
package com.zensarel.unity.ad;

class BannerAdSize {
    static final BannerAdSize iABBanner = new BannerAdSize(320, 50);

    final int width;
    final int height;

    BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
