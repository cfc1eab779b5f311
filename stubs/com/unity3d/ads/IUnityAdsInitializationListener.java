// Stand-in for the Unity Ads SDK, which no registry here serves; not part of the plug-in.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
