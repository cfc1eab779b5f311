/*
 * Maps an ad line's type number to a type by ordinal position, so reordering the constants changes
 * which number means which type.
 */
package com.zensarel.unity.ad;

/**
 * The ad types in the order of their numbers in adconfig.txt: 0, 1, 2.
 */
enum AdType {
    BANNER, INTERSTITIAL, REWARD_VIDEO;

    /**
     * Any other number gives null, so that line matches no type.
     */
    static AdType fromInteger(int value) {
        return value >= 0 && value < values().length ? values()[value] : null;
    }
}
