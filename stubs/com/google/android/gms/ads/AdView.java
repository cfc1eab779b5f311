// Stand-in for the Google Mobile Ads SDK, which no registry here serves; not part of the plug-in.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A banner view. It loads once it has an ad unit id and a size, and fails without them. */
public class AdView extends View {
    private AdListener adListener;
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** A banner here earns nothing, so no paid event follows. */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public void loadAd(AdRequest request) {
        AdListener listener = adListener;
        if (listener != null) {
            // Unlike the real view, which requests an ad, this stub succeeds on a non-empty ad
            // unit id and a size alone.
            boolean set = adUnitId != null && !adUnitId.isEmpty() && adSize != null;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (set) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(new LoadAdError("no ad unit id or size set"));
                }
            });
        }
    }

    public void destroy() {
        adListener = null;
    }
}
