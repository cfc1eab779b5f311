/*
 * Maps a config block's network number to a network by ordinal position, so reordering the
 * constants changes which number means which network.
 */
package com.zensarel.unity.ad;

/**
 * The networks in the order of their numbers in adconfig.txt: 0, 1, 2.
 */
enum AdNetwork {
    ADMOB, IRONSOURCE, UNITY;

    /**
     * Any other number gives null, so that block matches no network.
     */
    static AdNetwork fromInteger(int value) {
        return value >= 0 && value < values().length ? values()[value] : null;
    }
}
