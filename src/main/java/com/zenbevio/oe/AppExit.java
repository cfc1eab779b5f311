/*
 * Exposes a static attach entry point that accepts an Android Context.
 */
package com.zenbevio.oe;

import android.content.Context;

public class AppExit {
	public static void attach(Context context) {
	}
}
