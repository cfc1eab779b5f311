/*
 * Replays one game session against AdManager and prints each call with its answer, for reading
 * rather than asserting. Each call is followed by one second of main-looper time, so the stub
 * SDKs' posted callbacks land before the next call, as frames would pass in a game.
 */
package com.zensarel.unity.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Plays Unity's part, which is not available here: makes the game's activity and calls AdManager
 * as a game does, letting the main looper run between calls. Run it with
 * mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    private static void call(String name, Callable<Object> call) throws Exception {
        Object answer = call.call();
        // Void entry points are wrapped to return null, which prints no arrow.
        System.out.println("AdManager." + name + "()" + (answer == null ? "" : " -> " + answer));
        // One second of looper time runs the posted callbacks and any delayed work that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void playTheGame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;

        call("initAd", () -> { AdManager.initAd(); return null; });
        call("onResume", () -> { AdManager.onResume(); return null; });
        call("hasInterstitialReady", AdManager::hasInterstitialReady);
        call("showInterstitial", AdManager::showInterstitial);
        call("hasInterstitialReady", AdManager::hasInterstitialReady);
        call("hasRewardVideoReady", AdManager::hasRewardVideoReady);
        call("showRewardVideo", AdManager::showRewardVideo);
        call("hasRewardVideoReady", AdManager::hasRewardVideoReady);
        call("onNewDay", () -> { AdManager.onNewDay(); return null; });
        call("onPause", () -> { AdManager.onPause(); return null; });
        call("showTestSuite", () -> { AdManager.showTestSuite(); return null; });
        // The intent from showTestSuite is only recorded by Robolectric, so it is read back and
        // printed.
        System.out.println("started screen: " + shadowOf(activity).getNextStartedActivity());
    }
}
