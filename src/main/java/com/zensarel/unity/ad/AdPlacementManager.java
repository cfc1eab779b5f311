/*
 * Keeps the banner, interstitial and rewarded-video placements in three lists and passes lifecycle
 * events, callbacks and hide requests to each of them. Readiness checks and show requests also
 * start a load for each eligible placement that is not ready. A show picks at random among the
 * ready placements whose offer chance is within one of the highest. Loads can also be deferred by
 * queuing a placement, which the next update call loads and removes. The callback setters assign
 * only to placements already in the lists, so placements must be added first.
 */
package com.zensarel.unity.ad;

import java.util.ArrayList;
import java.util.Random;

class AdPlacementManager {
    public ArrayList<BannerAdPlacement> banners;
    public ArrayList<RatioAdPlacement> interstitals;
    public ArrayList<RewardVideoAdPlacement> rewardVideos;
    /**
     * Placements waiting for a deferred load; the queue is emptied on each update.
     */
    private final ArrayList<AdPlacement> queueLoading;

    public AdPlacementManager() {
        banners = new ArrayList<>();
        interstitals = new ArrayList<>();
        rewardVideos = new ArrayList<>();
        queueLoading = new ArrayList<>();
    }

    private <T extends AdPlacement> void doAction(ArrayList<T> list, CallBack<T> action) {
        for (T item : list) {
            action.call(item);
        }
    }

    /**
     * Sets the placement's back-reference to this manager before listing it. A placement added
     * twice is listed twice and receives every event twice.
     */
    public BannerAdPlacement addBanner(BannerAdPlacement banner) {
        banner.adPlacementManager = this;
        banners.add(banner);
        return banner;
    }

    public RatioAdPlacement addInterstital(RatioAdPlacement interstital) {
        interstital.adPlacementManager = this;
        interstitals.add(interstital);
        return interstital;
    }

    /**
     * Sets no back-reference and allows duplicates.
     */
    public void addQueueLoading(AdPlacement ad) {
        queueLoading.add(ad);
    }

    public RatioAdPlacement addRewardVideo(RewardVideoAdPlacement rewardVideo) {
        rewardVideo.adPlacementManager = this;
        rewardVideos.add(rewardVideo);
        return rewardVideo;
    }

    /**
     * Banners are skipped. Every interstitial and reward video that is not ready gets a load
     * request, whatever its network.
     */
    public void checkLoading() {
        doAction(interstitals, item -> {
            if (!item.isReady) {
                item.loadAd();
            }
        });
        doAction(rewardVideos, item -> {
            if (!item.isReady) {
                item.loadAd();
            }
        });
    }

    public boolean hasInterstitialReady() {
        return isAdReady(interstitals, null);
    }

    public boolean hasRewardVideoReady() {
        return isAdReady(rewardVideos, null);
    }

    public void hideBanner() {
        for (int i = 0, size = banners.size(); i < size; i++) {
            banners.get(i).hideBanner();
        }
    }

    /**
     * Returns true if any placement outside the without networks is ready. It scans the whole list
     * without stopping at the first ready one, because each eligible placement that is not ready
     * also gets a load request. A null without excludes nothing, and an empty list returns false.
     */
    public <T extends AdPlacement> boolean isAdReady(ArrayList<T> adPlacements, AdNetwork[] without) {
        boolean ready = false;
        for (int i = 0, size = adPlacements.size(); i < size; i++) {
            T adPlacement = adPlacements.get(i);
            boolean isWithout = false;
            if (without != null) {
                for (int n = 0; n < without.length; n++) {
                    if (without[n] == adPlacement.network) {
                        isWithout = true;
                        break;
                    }
                }
            }
            if (!isWithout) {
                if (adPlacement.isReady) {
                    ready = true;
                } else {
                    adPlacement.loadAd();
                }
            }
        }
        return ready;
    }

    public void onDestroy() {
        doAction(banners, AdPlacement::onDestroy);
        doAction(interstitals, AdPlacement::onDestroy);
        doAction(rewardVideos, AdPlacement::onDestroy);
    }

    public void onNewDay() {
        doAction(banners, AdPlacement::onNewDay);
        doAction(interstitals, RatioAdPlacement::onNewDay);
        doAction(rewardVideos, RatioAdPlacement::onNewDay);
    }


    public void onPause(boolean pause) {
        doAction(banners, e -> e.onPause(pause));
        doAction(interstitals, e -> e.onPause(pause));
        doAction(rewardVideos, e -> e.onPause(pause));
    }

    public void setInterstitialOnAdShowCallback(CallBack<String> onAdShowCallback) {
        setOnAdShowCallback(interstitals, onAdShowCallback);
    }

    public <T extends AdPlacement> void setOnAdShowCallback(
            ArrayList<T> adPlacements, CallBack<String> onAdShowCallback
    ) {
        for (int i = 0, size = adPlacements.size(); i < size; i++) {
            adPlacements.get(i).onAdShowCallback = onAdShowCallback;
        }
    }

    public void setPaidEventCallback(CallBack<String> callback) {
        for (int i = 0, size = rewardVideos.size(); i < size; i++) {
            rewardVideos.get(i).paidEventCallback = callback;
        }
        for (int i = 0, size = interstitals.size(); i < size; i++) {
            interstitals.get(i).paidEventCallback = callback;
        }
        for (int i = 0, size = banners.size(); i < size; i++) {
            banners.get(i).paidEventCallback = callback;
        }
    }

    public void setRewardVideosInteruptedCallback(CallBack<String> mInteruptCallback) {
        for (int i = 0, size = rewardVideos.size(); i < size; i++) {
            rewardVideos.get(i).mInteruptCallback = mInteruptCallback;
        }
    }

    public void setRewardVideosOnAdShowCallback(CallBack<String> onAdShowCallback) {
        setOnAdShowCallback(rewardVideos, onAdShowCallback);
    }

    public void setRewardVideosRewardedCallback(CallBack<String> callback) {
        for (int i = 0, size = rewardVideos.size(); i < size; i++) {
            rewardVideos.get(i).mRewardAdCallback = callback;
        }
    }

    public boolean showInterstitial(AdNetwork[] without) {
        return showRatioAd(interstitals, without);
    }

    /**
     * The first pass finds the highest offer chance among eligible ready placements and requests
     * loads for the others. The second pass collects the ready placements whose chance is at least
     * that maximum minus one.
     */
    public <T extends RatioAdPlacement> boolean showRatioAd(
            ArrayList<T> adPlacements, AdNetwork[] without
    ) {
        if (adPlacements.size() > 0) {
            ArrayList<RatioAdPlacement> showRatios = new ArrayList<>();
            int recordRatioAd = 0;

            for (int i = 0, size = adPlacements.size(); i < size; i++) {
                RatioAdPlacement adPlacement = adPlacements.get(i);
                boolean isWithout = false;
                if (without != null) {
                    for (AdNetwork network : without) {
                        if (network == adPlacement.network) {
                            isWithout = true;
                            break;
                        }
                    }
                }
                if (!isWithout) {
                    if (adPlacement.isReady) {
                        if (recordRatioAd < adPlacement.getOfferChance()) {
                            recordRatioAd = adPlacement.getOfferChance();
                        }
                    } else {
                        adPlacement.loadAd();
                    }
                }
            }

            for (int i = 0, size = adPlacements.size(); i < size; i++) {
                RatioAdPlacement adPlacement = adPlacements.get(i);
                boolean isWithout = false;
                if (without != null) {
                    for (AdNetwork network : without) {
                        if (network == adPlacement.network) {
                            isWithout = true;
                            break;
                        }
                    }
                }
                if (!isWithout && adPlacement.isReady) {
                    ULog.log("AdPlacementManager::showRatioAd " + adPlacement.name + " " + adPlacement.getOfferChance() + " " + recordRatioAd);
                    // Example: ready chances 5, 4 and 2 give a maximum of 5 and a cutoff of 4, so
                    // only the first two are candidates. Because recordRatioAd starts at 0, the
                    // cutoff is never below -1.
                    if (adPlacement.getOfferChance() >= (recordRatioAd - 1)) {
                        showRatios.add(adPlacement);
                    }
                }
            }

            if (showRatios.size() > 0) {
                // Picks one candidate uniformly at random. onOffered is recorded whether or not
                // show succeeded, and a failed show returns false without trying another
                // candidate.
                RatioAdPlacement showRatioAd = showRatios.get(new Random().nextInt(showRatios.size()));
                boolean result = showRatioAd.show();
                showRatioAd.onOffered();
                if (result) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean showRewardVideo(AdNetwork[] without) {
        return showRatioAd(rewardVideos, without);
    }

    public void update(float deltaTime) {
        // Walks backwards so remove(i) does not shift entries not yet visited. Every entry is
        // removed, whether it was loaded, skipped as already ready, or null.
        for (int i = queueLoading.size() - 1; i >= 0; i--) {
            AdPlacement ad = queueLoading.get(i);
            if (ad != null && !ad.isReady) {
                ad.loadAd();
            }
            queueLoading.remove(i);
        }
    }
}
