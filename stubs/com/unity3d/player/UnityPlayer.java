// Stand-in for Unity's player: the host sets currentActivity and receives the plug-ins' messages.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * This stub only logs gameObject.method(message) under tag Unity, whereas Unity's player calls
     * the named method on that game object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
