/*
 * Two device helpers: the channel name from ConfigParam's meta-data, and the telephony device id.
 */
package com.mellevex.east2westsdk;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Utils {
    public static String getCurrentChannel(Context context) {
        // Null when ConfigParam could not read the meta-data.
        return ConfigParam.getInstance(context).Channel;
    }

    /** Throws SecurityException without READ_PHONE_STATE. */
    public static String getDeviceId(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }
}
