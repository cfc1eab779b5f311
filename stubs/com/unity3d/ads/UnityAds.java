// Stand-in for the Unity Ads SDK, which no registry here serves; not part of the plug-in.
package com.unity3d.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    private static boolean initialized;

    /** Completes for a non-empty game id and fails for an empty one, on the main looper. */
    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener listener) {
        // Ignores testMode and fails only on an empty game id, unlike Unity Ads.
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = !gameId.isEmpty();
            if (initialized) {
                listener.onInitializationComplete();
            } else {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "empty game id");
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
