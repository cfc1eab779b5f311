/*
 * Tracks whether one ad unit is ready and passes load, show and destroy calls on to its handler.
 * The handler reports back through onLoadCompleted, onAdShow, onAdShowSuccess and onPaidEvent,
 * which update isReady, put failed loads back in the manager's queue and forward to the optional
 * callbacks.
 */
package com.zensarel.unity.ad;

/**
 * One ad unit of one network. Its handler does the network's work and reports back here.
 */
class AdPlacement {
    public final AdNetwork network;
    public final String name;
    public boolean isReady;
    public AdPlacementManager adPlacementManager;
    public CallBack<String> onAdShowCallback;
    public CallBack<String> paidEventCallback;
    private final AdPlacementHandler handler;

    public AdPlacement(AdNetwork pNetWork, String pName, String pAdId, AdPlacementHandler pHandler) {
        network = pNetWork;
        name = pName;
        handler = pHandler;
        // The constructor overwrites the handler's placement and ad id, so a handler shared by two
        // placements would report only to the last one built.
        handler.adPlacement = this;
        handler.adId = pAdId;
    }

    public void loadAd() {
        handler.processLoadAd();
    }

    /**
     * A load that did not succeed waits in the manager's queue, which the auto-load timer's next
     * tick loads again.
     */
    public void onLoadCompleted(boolean success) {
        isReady = success;
        if (!success) {
            // adPlacementManager must be set before any load can fail, or this call throws a
            // NullPointerException.
            adPlacementManager.addQueueLoading(this);
        }
    }

    public boolean show() {
        // A placement that is not loaded answers false without touching its handler, which lets
        // the caller try another placement.
        if (!isReady) {
            return false;
        }
        handler.processShow();
        return true;
    }

    /**
     * The loaded ad is about to be shown, so it is no longer ready.
     */
    public void onAdShow() {
        isReady = false;
    }

    public void onAdShowSuccess() {
        // With no callback set, a successful show reports nothing.
        if (onAdShowCallback != null) {
            onAdShowCallback.call(name);
        }
    }

    public void onPaidEvent(String json) {
        if (paidEventCallback != null) {
            paidEventCallback.call(json);
        }
    }

    public void onNewDay() {
    }

    public void onPause(boolean pause) {
    }

    public void onDestroy() {
        handler.onDestroy();
    }
}
