// Stand-in for the Google Mobile Ads SDK, which no registry here serves; not part of the plug-in.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * This stub ignores both sizes, unlike the real AdSize, which keeps them.
     */
    public AdSize(int width, int height) {
    }
}
