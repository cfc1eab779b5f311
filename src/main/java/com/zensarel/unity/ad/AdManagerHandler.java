/*
 * Loads ad network settings from the asset file adconfig.txt and registers each enabled network's
 * banner, interstitial and reward video units with an AdPlacementManager. It sends the manager's
 * show, reward, interruption and paid events to the Unity object UnityBox_AdBox through
 * UnitySendMessage. A repeating countdown timer drives per-second updates and periodic reload
 * checks; it runs only after onPause(false) and stops on onPause(true). initAd must be called
 * before any other public method, because each of them uses adPlacementManager or context, and
 * those are first set there.
 */
package com.zensarel.unity.ad;

import android.app.Activity;
import android.os.CountDownTimer;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Both Unity Ads initialization callbacks are empty, so the Unity network's init result has no
 * effect on the placements.
 */
class AdManagerHandler implements IUnityAdsInitializationListener {
    static final boolean EXPORT_UNITY = true;
    AdPlacementManager adPlacementManager;
    Activity context;
    /**
     * Set from the first line of adconfig.txt; a value of zero or less makes getAutoLoadInterval
     * fall back to 30 seconds.
     */
    int autoLoadInterval;
    IronSourceAdapter ironSourceAdapter;

    /**
     * Cancelling any previous timer first keeps a single timer running, so repeated resumes do not
     * stack update and reload loops.
     */
    private void createTimer(long seconds) {
        ULog.log("AdManagerHandler::createTimer " + seconds);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // For example, 30 seconds gives a 30000 ms countdown that ticks about once a second, then
        // runs onFinish.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long l) {
                adPlacementManager.update(0f);
            }

            @Override
            public void onFinish() {
                adPlacementManager.checkLoading();
                // Re-creating the timer from onFinish makes the loop repeat every interval until
                // onPauseHelper cancels it.
                createTimer(getAutoLoadInterval());
            }
        };
        countDownTimer.start();
    }

    CountDownTimer countDownTimer;

    public boolean showInterstitial() {
        return adPlacementManager.showInterstitial(null);
    }

    public boolean showRewardVideo() {
        return adPlacementManager.showRewardVideo(null);
    }

    public boolean hasInterstitialReady() {
        return adPlacementManager.hasInterstitialReady();
    }

    public boolean hasRewardVideoReady() {
        return adPlacementManager.hasRewardVideoReady();
    }

    /**
     * For example, a config line of 0 or -5 yields 30, while 45 yields 45.
     */
    int getAutoLoadInterval() {
        if (autoLoadInterval <= 0) {
            return 30;
        }
        return autoLoadInterval;
    }

    void onPaidEventCallback(String json) {
        // EXPORT_UNITY is a compile-time true constant, so every callback is forwarded to Unity
        // under a method name equal to its own.
        if (EXPORT_UNITY) {
            UnityPlayer.UnitySendMessage("UnityBox_AdBox", "onPaidEventCallback", json);
        }
    }

    void onInterstitialOnAdShowCallback(String placementName) {
        if (EXPORT_UNITY) {
            UnityPlayer.UnitySendMessage("UnityBox_AdBox", "onInterstitialOnAdShowCallback", placementName);
        }
    }

    void onRewardVideosOnAdShowCallback(String placementName) {
        if (EXPORT_UNITY) {
            UnityPlayer.UnitySendMessage("UnityBox_AdBox", "onRewardVideosOnAdShowCallback", placementName);
        }
    }

    void onRewardVideosRewardedCallback(String placementName) {
        if (EXPORT_UNITY) {
            UnityPlayer.UnitySendMessage("UnityBox_AdBox", "onRewardVideosRewardedCallback", placementName);
        }
    }

    void onRewardVideosInteruptedCallback(String placementName) {
        if (EXPORT_UNITY) {
            UnityPlayer.UnitySendMessage("UnityBox_AdBox", "onRewardVideosInteruptedCallback", placementName);
        }
    }

    public void initAd(Activity context) {
        // context must be assigned first, because readAdConfig opens the asset through it.
        this.context = context;
        ArrayList<AdNetWorkConfig> configs = readAdConfig();
        adPlacementManager = new AdPlacementManager();
        AdNetWorkConfig config;
        AdConfig adConfig;
        //admob
        config = getByType(configs, AdNetwork.ADMOB);
        if (config != null && config.isEnabled()) {
            AdMobAdapter adMobAdapter = new AdMobAdapter(context, config);
            if ((adConfig = config.getAdConfig(AdType.BANNER)) != null && adConfig.enabled) {
                adPlacementManager.addBanner(adMobAdapter.createBanner(adConfig.adId, BannerAdSize.iABBanner, BannerAdPosition.Bottom));
            }
            if ((adConfig = config.getAdConfig(AdType.INTERSTITIAL)) != null && adConfig.enabled) {
                adPlacementManager.addInterstital(adMobAdapter.createInterstital(adConfig.adId)).setOfferChance(adConfig.adRatio);
            }
            if ((adConfig = config.getAdConfig(AdType.REWARD_VIDEO)) != null && adConfig.enabled) {
                adPlacementManager.addRewardVideo(adMobAdapter.createRewardVideo(adConfig.adId)).setOfferChance(adConfig.adRatio);
            }
        }
        //ironsource
        config = getByType(configs, AdNetwork.IRONSOURCE);
        if (config != null && config.isEnabled()) {
            // Kept in a field so that onPauseHelper can pause and resume this adapter.
            ironSourceAdapter = new IronSourceAdapter(context, config.appId);
            if ((adConfig = config.getAdConfig(AdType.INTERSTITIAL)) != null && adConfig.enabled) {
                adPlacementManager.addInterstital(ironSourceAdapter.createInterstital(adConfig.adId)).setOfferChance(adConfig.adRatio);
            }
            if ((adConfig = config.getAdConfig(AdType.REWARD_VIDEO)) != null && adConfig.enabled) {
                adPlacementManager.addRewardVideo(ironSourceAdapter.createRewardVideo(adConfig.adId)).setOfferChance(adConfig.adRatio);
            }
        }
        //unity
        config = getByType(configs, AdNetwork.UNITY);
        if (config != null && config.isEnabled()) {
            // Unity Ads is only initialized here and adds no placements to the manager.
            UnityAds.initialize(context, config.appId, false, this);
        }

        // Callbacks are registered after all units are added, covering placements from every
        // network.
        adPlacementManager.setInterstitialOnAdShowCallback(this::onInterstitialOnAdShowCallback);
        adPlacementManager.setRewardVideosOnAdShowCallback(this::onRewardVideosOnAdShowCallback);
        adPlacementManager.setRewardVideosRewardedCallback(this::onRewardVideosRewardedCallback);
        adPlacementManager.setRewardVideosInteruptedCallback(this::onRewardVideosInteruptedCallback);
        adPlacementManager.setPaidEventCallback(this::onPaidEventCallback);
        // Starts the first load check on the UI thread; later checks come from the timer.
        this.context.runOnUiThread(adPlacementManager::checkLoading);
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
    }

    @Override
    public void onInitializationComplete() {
    }

    /**
     * Returns the first config whose network matches, or null if none does; later duplicates are
     * ignored.
     */
    AdNetWorkConfig getByType(ArrayList<AdNetWorkConfig> configs, AdNetwork network) {
        for (AdNetWorkConfig config : configs) {
            if (config.network == network) {
                return config;
            }
        }
        return null;
    }

    /**
     * Reads assets/adconfig.txt: the first line is the auto-load interval, then blocks
     * separated by short lines, each starting with a network line followed by ad lines
     * (4+ fields) or test device lines.
     */
    ArrayList<AdNetWorkConfig> readAdConfig() {
        ArrayList<AdNetWorkConfig> cachedConfigs = new ArrayList<>();
        // An IOException, such as a missing asset, is swallowed, and the configs parsed up to that
        // point are returned.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("adconfig.txt")))) {
            int line = 0;
            String lineText = in.readLine();
            AdNetWorkConfig config = null;
            while (lineText != null) {
                // The line counter only marks the first line; it is never read again once it has
                // been incremented.
                if (line == 0) {
                    autoLoadInterval = Integer.parseInt(lineText);
                    line++;
                } else if (lineText.length() > 1) {
                    String[] args = lineText.split(",");
                    if (config == null) {
                        config = new AdNetWorkConfig();
                        // A network line holds the network number, an enabled flag that counts as
                        // on when greater than zero, and the app id.
                        config.network = AdNetwork.fromInteger(Integer.parseInt(args[0]));
                        config.enabled = Integer.parseInt(args[1]) > 0;
                        config.appId = args[2];
                        cachedConfigs.add(config);
                    } else {
                        // For example, "1,1,abc,50" is read as ad type 1, enabled, id "abc" and
                        // ratio 50. A line with fewer than four fields is stored as a test device,
                        // using its first field.
                        if (args.length >= 4) {
                            AdConfig adConfig = new AdConfig();
                            adConfig.adType = AdType.fromInteger(Integer.parseInt(args[0]));
                            adConfig.enabled = Integer.parseInt(args[1]) > 0;
                            adConfig.adId = args[2];
                            adConfig.adRatio = Integer.parseInt(args[3]);
                            config.add(adConfig);
                        } else {
                            config.testDevices.add(args[0]);
                        }
                    }
                } else {
                    config = null;
                }
                lineText = in.readLine();
            }

        } catch (IOException ignore) {
        }

        return cachedConfigs;
    }

    public void onNewDay() {
        adPlacementManager.onNewDay();
    }

    public void onPause(boolean pause) {
        // The work is posted to the UI thread, where initAd's first checkLoading also runs, so the
        // timer and adapters are touched from one thread.
        context.runOnUiThread(() -> {
            onPauseHelper(pause);
        });
    }

    void onPauseHelper(boolean pause) {
        adPlacementManager.onPause(pause);
        // Pausing cancels the timer and pauses ironSource. Resuming restarts the timer with a full
        // interval, so the countdown does not continue from where it stopped.
        if (pause) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (ironSourceAdapter != null) {
                ironSourceAdapter.onPause(context);
            }
        } else {
            if (ironSourceAdapter != null) {
                ironSourceAdapter.onResume(context);
            }
            createTimer(getAutoLoadInterval());
        }

    }
}
