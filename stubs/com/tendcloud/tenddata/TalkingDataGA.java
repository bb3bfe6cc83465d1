/* Stand-in for TalkingData's game analytics: the service can't be had here. Each call writes one
 * log line, tag "TalkingData". */
package com.tendcloud.tenddata;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class TalkingDataGA {
    public static void init(Context context, String appId, String channel) {
        // Only logs; TalkingData's SDK reports this to its service.
        Log.i("TalkingData", "init " + appId + " " + channel);
    }

    public static void onEvent(String eventId) {
        Log.i("TalkingData", "onEvent " + eventId);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
