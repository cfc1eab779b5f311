/*
 * Collects one network's parsed settings and its ad lines, added in order through add, and finds
 * an ad line by type. The test device list is filled directly through its field, not through a
 * method.
 */
package com.zensarel.unity.ad;

import java.util.ArrayList;

/**
 * One network block of adconfig.txt: the network line, its ad lines and its test devices.
 */
class AdNetWorkConfig {
    AdNetwork network;
    boolean enabled;
    String appId;
    final ArrayList<String> testDevices = new ArrayList<>();
    private final ArrayList<AdConfig> adConfigs = new ArrayList<>();

    boolean isEnabled() {
        return enabled;
    }

    void add(AdConfig adConfig) {
        adConfigs.add(adConfig);
    }

    /**
     * The first ad config of that type, or null.
     */
    AdConfig getAdConfig(AdType adType) {
        // The scan runs in the order lines were added, so when two lines share a type the first
        // one added wins.
        for (AdConfig adConfig : adConfigs) {
            if (adConfig.adType == adType) {
                return adConfig;
            }
        }
        return null;
    }
}
