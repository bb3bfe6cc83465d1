/* Stand-in for the Unity player: the engine is not rebuilt. It only shows an empty view and logs
 * what the host sends to the game. */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    /** Writes one line, tag "Unity", such as "AndroidInteraction.BuySuccess(3)". */
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        // Only logs; Unity delivers the message to that GameObject's method.
        Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
    }
}
