/*
 * Lists the six places a banner can be set to: two edges and four corners.
 */
package com.zensarel.unity.ad;

enum BannerAdPosition {
    Top, Bottom, TopLeft, TopRight, BottomLeft, BottomRight
}
