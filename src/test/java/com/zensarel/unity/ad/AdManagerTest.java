/*
 * Drives AdManager's static entry points the way the Unity side calls them, against stubbed SDKs,
 * and checks the placements, their readiness and the messages sent back through UnityPlayer. Each
 * test starts with a fresh activity and a fresh initAd, then runs the main looper so the SDKs'
 * posted callbacks arrive. The only helper steers the offer-chance pick to one named placement, so
 * each show lands on a known network. The assertions then read the message log in the order the
 * callbacks fired.
 */
package com.zensarel.unity.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Each job as Unity calls it, on the shipped adconfig.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Activity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        UnityPlayer.messages.clear();
        // The flag is static in the RewardedAd stub and one test turns it off, so it is reset
        // here; otherwise a later test would get no reward.
        RewardedAd.watchedToTheEnd = true;
        AdManager.initAd();
        // Initialisation and the first loads are posted to the main looper, so without this idle
        // no placement would be ready when a test starts.
        idle();
    }

    private static void idle() {
        // Runs every task already due on the paused main looper without moving the clock, so
        // delayed work stays pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AdPlacementManager manager() {
        return AdManager.adManagerHandler.adPlacementManager;
    }

    /** Leaves only the named placement in line for the pick. */
    private static <T extends RatioAdPlacement> T only(ArrayList<T> placements, String name) {
        T picked = null;
        for (T placement : placements) {
            // The score is three against zero. The show rule picks among ready placements within
            // one of the highest offer, so only the named placement qualifies. The helper returns
            // null when no placement has that name.
            placement.setOfferChance(placement.name.equals(name) ? 3 : 0);
            if (placement.name.equals(name)) {
                picked = placement;
            }
        }
        return picked;
    }

    @Test
    public void initAdSetsUpEveryNetworkFromTheConfig() {
        assertEquals(1, manager().banners.size());
        // Later tests read index 0 and index 1, so they depend on the order the shipped config
        // gives here.
        assertEquals("admob_interstital", manager().interstitals.get(0).name);
        assertEquals("ironsource_interstitial", manager().interstitals.get(1).name);
        assertEquals("admob_reward_video", manager().rewardVideos.get(0).name);
        assertEquals("ironsource_reward_video", manager().rewardVideos.get(1).name);
        assertEquals(Collections.singletonList("TEST-DEVICE-ID-PLACEHOLDER"),
                MobileAds.getRequestConfiguration().getTestDeviceIds());
        assertEquals("ironsource-app-key-placeholder", IronSource.appKey);
        assertTrue(UnityAds.isInitialized());
        assertEquals(30, AdManager.adManagerHandler.getAutoLoadInterval());
        // This readiness comes only from the loads completed by the idle in startGame.
        for (RatioAdPlacement placement : manager().interstitals) {
            assertTrue(placement.name, placement.isReady);
        }
        assertTrue(AdManager.hasInterstitialReady());
        assertTrue(AdManager.hasRewardVideoReady());
    }

    @Test
    public void bannerLoadsItsAdUnitAndShowsInTheActivity() {
        BannerAdPlacement banner = manager().banners.get(0);
        banner.loadAd();
        idle();
        assertTrue(banner.isReady);

        assertTrue(banner.show());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner view sits one level down, inside a container that is the content view's first
        // child.
        View view = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(view instanceof AdView);
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void interstitialShowsReportsPaidEventAndLoadsTheNext() {
        RatioAdPlacement admob = only(manager().interstitals, "admob_interstital");

        assertTrue(AdManager.showInterstitial());
        // Readiness drops as soon as the ad is shown, before any posted callback runs; the stub's
        // show steps arrive only on the idle below.
        assertFalse(admob.isReady);
        idle();

        // The paid-event JSON carries the zero value the stub reports, with the placement's own ad
        // unit id inside adValue.
        assertEquals(Arrays.asList(
                "UnityBox_AdBox onInterstitialOnAdShowCallback admob_interstital",
                "UnityBox_AdBox onPaidEventCallback {\"adValue\":{\"currencyCode\":\"USD\",\"microValue\":0,"
                        + "\"precisionType\":0,\"adId\":\"ca-app-pub-3940256099942544/1033173712\"}}"),
                UnityPlayer.messages);
        // The placement is ready again after the idle, because showing led to the next load and
        // the same idle completed it.
        assertTrue(admob.isReady);
    }

    @Test
    public void ironSourceInterstitialLoadsTheNextAfterTheClose() {
        RatioAdPlacement ironSource = only(manager().interstitals, "ironsource_interstitial");

        assertTrue(AdManager.showInterstitial());
        // The ironSource stub reports no interstitial ready as soon as one is shown.
        assertFalse(IronSource.isInterstitialReady());
        idle();

        // Only the show message appears, since no paid event comes through the ironSource path.
        assertEquals(Collections.singletonList(
                "UnityBox_AdBox onInterstitialOnAdShowCallback ironsource_interstitial"), UnityPlayer.messages);
        assertTrue(ironSource.isReady);
        // Both the placement and the SDK are ready again, so the reload after the close reached
        // ironSource itself.
        assertTrue(IronSource.isInterstitialReady());
    }

    @Test
    public void rewardVideoReportsTheReward() {
        only(manager().rewardVideos, "admob_reward_video");

        assertTrue(AdManager.showRewardVideo());
        idle();

        // Index 1 is left unchecked; the reward message is the third of three.
        assertEquals("UnityBox_AdBox onRewardVideosOnAdShowCallback admob_reward_video", UnityPlayer.messages.get(0));
        assertEquals("UnityBox_AdBox onRewardVideosRewardedCallback admob_reward_video", UnityPlayer.messages.get(2));
        assertEquals(3, UnityPlayer.messages.size());
    }

    @Test
    public void rewardVideoClosedEarlyThenWatchedIsRewardedOnce() {
        only(manager().rewardVideos, "admob_reward_video");
        // The stub now withholds the reward listener, as when the user closes the video early.
        RewardedAd.watchedToTheEnd = false;
        assertTrue(AdManager.showRewardVideo());
        idle();
        RewardedAd.watchedToTheEnd = true;
        assertTrue(AdManager.showRewardVideo());
        idle();

        // The first show ends interrupted at index 2. The second show adds three more messages,
        // ending with the reward at index 5, six in all.
        assertEquals("UnityBox_AdBox onRewardVideosInteruptedCallback admob_reward_video", UnityPlayer.messages.get(2));
        assertEquals("UnityBox_AdBox onRewardVideosRewardedCallback admob_reward_video", UnityPlayer.messages.get(5));
        assertEquals(6, UnityPlayer.messages.size());
    }

    @Test
    public void rewardVideoThatFailsToShowIsReadyAgain() {
        RatioAdPlacement ironSource = only(manager().rewardVideos, "ironsource_reward_video");
        assertTrue(AdManager.showRewardVideo());

        // This is called directly on the stub's stored listener, so it runs at once and needs no
        // idle.
        IronSource.rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError("no video"));

        assertTrue(ironSource.isReady);
    }

    @Test
    public void rewardVideoClosedWithoutTheRewardIsInterrupted() {
        RatioAdPlacement ironSource = only(manager().rewardVideos, "ironsource_reward_video");
        assertTrue(AdManager.showRewardVideo());

        // The ad is opened and then closed with no reward callback in between, which the adapter
        // reports as interrupted.
        IronSource.rewardedVideoListener.onRewardedVideoAdOpened();
        IronSource.rewardedVideoListener.onRewardedVideoAdClosed();

        assertEquals(Arrays.asList(
                "UnityBox_AdBox onRewardVideosOnAdShowCallback ironsource_reward_video",
                "UnityBox_AdBox onRewardVideosInteruptedCallback ironsource_reward_video"), UnityPlayer.messages);
        assertTrue(ironSource.isReady);
    }

    @Test
    public void pauseStopsTheAutoLoadAndResumeRetriesAFailedLoad() {
        // Index 1 is the ironSource interstitial, as the setup test checks.
        RatioAdPlacement ironSource = manager().interstitals.get(1);
        AdManager.onResume();
        assertFalse(IronSource.paused);

        // A failed load leaves the placement not ready and in the manager's queue for the
        // auto-load timer.
        IronSource.interstitialListener.onInterstitialAdLoadFailed(new IronSourceError("no fill"));
        AdManager.onPause();
        // Forty seconds is past the 30-second interval, so a timer still running would have
        // reloaded the placement by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertTrue(IronSource.paused);
        assertFalse(ironSource.isReady);

        AdManager.onResume();
        // Two seconds, far under the interval, is enough after resuming, because the queued load
        // is retried without waiting for a 30-second tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(IronSource.paused);
        assertTrue(ironSource.isReady);
    }

    @Test
    public void newDayRestoresTheOfferChances() {
        RatioAdPlacement admob = manager().rewardVideos.get(0);
        RatioAdPlacement ironSource = manager().rewardVideos.get(1);
        // Both chances start at 3 after initAd, and one show takes one from whichever placement
        // was picked, so the sum is 5.
        AdManager.showRewardVideo();
        assertEquals(5, admob.getOfferChance() + ironSource.getOfferChance());

        // This puts every chance back to 3, including the chance of the placement that was spent.
        AdManager.onNewDay();

        assertEquals(3, admob.getOfferChance());
        assertEquals(3, ironSource.getOfferChance());
    }

    @Test
    public void showTestSuiteStartsTheSuiteScreen() {
        AdManager.showTestSuite();

        // The stub launches the suite through an intent with its own action, which Robolectric
        // records instead of starting.
        assertEquals(MediationTestSuite.ACTION_LAUNCH, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void beforeInitAdTheReadyAndShowCallsAnswerTrue() {
        // Clears the handler as if initAd had never run.
        AdManager.adManagerHandler = null;
        UnityPlayer.messages.clear();

        // With no handler, every query and show answers true, and nothing is sent to Unity even
        // after the idle.
        assertTrue(AdManager.hasInterstitialReady());
        assertTrue(AdManager.showInterstitial());
        assertTrue(AdManager.hasRewardVideoReady());
        assertTrue(AdManager.showRewardVideo());
        idle();
        assertTrue(UnityPlayer.messages.isEmpty());
    }
}
