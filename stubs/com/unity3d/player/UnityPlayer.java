/*
 * Stand-in for the Unity engine's UnityPlayer, which only a Unity build holds. UnitySendMessage
 * reaches no game here: it logs one line (tag UnityPlayer) with the object, method and message.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + " " + message);
    }
}
