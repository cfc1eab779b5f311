/*
 * Checks the placement manager's rules for choosing, loading and counting, using placements whose
 * handler only counts calls, so no SDK or looper is involved. It also checks the auto-load
 * interval fallback and the shape of the paid-event JSON. Every placement is added as an
 * interstitial, and each test steers them through their offer chance and isReady flag.
 */
package com.zensarel.unity.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdValue;

import org.junit.Test;

/**
 * The rules that the jobs rest on.
 */
public class AdRulesTest {
    /**
     * Lists the networks to leave out; the UNITY placements in these tests are never loaded or
     * shown.
     */
    private static final AdNetwork[] WITHOUT_UNITY = {AdNetwork.UNITY};

    /** Plays a network: counts what the placement asks of it. */
    private static class CountingHandler extends AdPlacementHandler {
        int loads;
        int shows;

        @Override
        public void processLoadAd() {
            loads++;
        }

        @Override
        public void processShow() {
            shows++;
        }

        @Override
        public void onDestroy() {
        }
    }

    private final AdPlacementManager manager = new AdPlacementManager();

    private CountingHandler add(AdNetwork network, int chance, boolean ready) {
        CountingHandler handler = new CountingHandler();
        // The placement is named after its network. addInterstital returns it, so the offer chance
        // is set on that same placement, and the constructor has already filled
        // handler.adPlacement, which the next line uses.
        manager.addInterstital(new RatioAdPlacement(network, network.name(), "id", handler)).setOfferChance(chance);
        handler.adPlacement.isReady = ready;
        return handler;
    }

    private static int chance(CountingHandler handler) {
        return ((RatioAdPlacement) handler.adPlacement).getOfferChance();
    }

    @Test
    public void showRatioAdPicksReadyPlacementsWithinOneOfTheHighestOffer() {
        CountingHandler highest = add(AdNetwork.ADMOB, 5, true);
        CountingHandler belowByTwo = add(AdNetwork.ADMOB, 3, true);
        CountingHandler notReady = add(AdNetwork.IRONSOURCE, 9, false);
        CountingHandler left = add(AdNetwork.UNITY, 9, true);

        // The ready placements that are not left out offer 5 and 3. Since 3 is two below the top,
        // only highest qualifies, and its chance falls from 5 to 4. The not-ready placement is
        // loaded instead of shown, even though it offers 9.
        assertTrue(manager.showInterstitial(WITHOUT_UNITY));

        assertEquals(1, highest.shows);
        assertEquals(4, chance(highest));
        assertEquals(0, belowByTwo.shows);
        assertEquals(1, notReady.loads);
        assertEquals(0, notReady.shows);
        assertEquals(0, left.shows + left.loads);

        CountingHandler belowByOne = add(AdNetwork.ADMOB, 4, true);
        // Each round resets the offers to 5 against 4, so both lie within one and the pick may
        // land on either. The loop stops at the first show of belowByOne, and 100 rounds bound the
        // wait.
        for (int i = 0; i < 100 && belowByOne.shows == 0; i++) {
            ((RatioAdPlacement) highest.adPlacement).setOfferChance(5);
            belowByOne.adPlacement.isReady = true;
            manager.showInterstitial(WITHOUT_UNITY);
        }
        assertEquals(1, belowByOne.shows);
        assertEquals(0, belowByTwo.shows);
    }

    @Test
    public void showRatioAdCountsOffersDownToZeroAndNeedsAReadyPlacement() {
        CountingHandler spent = add(AdNetwork.ADMOB, 0, true);

        assertTrue(manager.showInterstitial(null));
        // The offer is counted down only to zero and never goes negative.
        assertEquals(0, chance(spent));

        spent.adPlacement.isReady = false;
        assertFalse(manager.showInterstitial(null));
        // An empty list also gives false.
        assertFalse(manager.showRatioAd(manager.rewardVideos, null));
        assertEquals(1, spent.shows);
    }

    @Test
    public void isAdReadyLoadsEveryPlacementThatIsNotReady() {
        CountingHandler ready = add(AdNetwork.ADMOB, 1, true);
        CountingHandler notReady = add(AdNetwork.IRONSOURCE, 1, false);
        CountingHandler left = add(AdNetwork.UNITY, 1, false);

        // One ready placement is enough for true. Each not-ready placement outside the left-out
        // networks gets one load, and the ready one gets none.
        assertTrue(manager.isAdReady(manager.interstitals, WITHOUT_UNITY));
        assertEquals(0, ready.loads);
        assertEquals(1, notReady.loads);
        assertEquals(0, left.loads);

        ready.adPlacement.isReady = false;
        // hasInterstitialReady leaves no network out, so the UNITY placement is now loaded too.
        assertFalse(manager.hasInterstitialReady());
        assertEquals(1, left.loads);
    }

    @Test
    public void autoLoadIntervalFallsBackTo30() {
        AdManagerHandler handler = new AdManagerHandler();
        assertEquals(30, handler.getAutoLoadInterval());
        // A negative value falls back to 30, as an unset interval does, while a positive value is
        // kept.
        handler.autoLoadInterval = -5;
        assertEquals(30, handler.getAutoLoadInterval());
        handler.autoLoadInterval = 12;
        assertEquals(12, handler.getAutoLoadInterval());
    }

    @Test
    public void toJsonPutsTheAdIdInsideTheAdValue() {
        // The value of 1500 micros and precision 1 pass through unchanged, and the ad id sits
        // inside adValue beside them.
        assertEquals("{\"adValue\":{\"currencyCode\":\"USD\",\"microValue\":1500,\"precisionType\":1,\"adId\":\"a\"}}",
                AdMobAdapter.toJson(new AdValue("USD", 1500, 1), "a"));
    }
}
