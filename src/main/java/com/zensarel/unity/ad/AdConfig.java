/*
 * Holds one parsed ad line: its type, enabled flag, ad id and ratio.
 */
package com.zensarel.unity.ad;

/**
 * One ad line of adconfig.txt.
 */
class AdConfig {
    AdType adType;
    boolean enabled;
    String adId;
    int adRatio;
}
