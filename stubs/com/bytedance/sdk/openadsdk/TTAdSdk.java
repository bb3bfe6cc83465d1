/* Stand-in for Pangle's SDK entry: the ad service is not rebuilt. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    public static void init(Context context, TTAdConfig config) {
        // Only logs; Pangle's init starts the SDK.
        Log.i("Pangle", "init " + config.appId);
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
