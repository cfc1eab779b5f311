// Stand-in for the Unity engine, the host that loads this plug-in; not part of the plug-in.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** What the game has received, one "gameObject method message" line each. */
    public static final List<String> messages = new ArrayList<>();

    /**
     * Only prints and records; Unity calls the named method on the named GameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + " " + method + " " + message;
        System.out.println("UnitySendMessage " + line);
        messages.add(line);
    }
}
