// Stand-in for the IronSource SDK, which no registry here serves; not part of the plug-in.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    /** No network adapter stands behind this stand-in, so there is none to check. */
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "no mediation adapters integrated");
    }
}
