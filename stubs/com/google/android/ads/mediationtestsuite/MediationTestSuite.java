// Stand-in for the mediation test suite of the Google Mobile Ads SDK, which no registry here
// serves; not part of the plug-in.
package com.google.android.ads.mediationtestsuite;

import android.content.Context;
import android.content.Intent;

public class MediationTestSuite {
    public static final String ACTION_LAUNCH = "com.google.android.ads.mediationtestsuite.LAUNCH";

    /** Starts the suite's screen. */
    public static void launch(Context context) {
        context.startActivity(new Intent(ACTION_LAUNCH).setPackage(context.getPackageName()));
    }
}
