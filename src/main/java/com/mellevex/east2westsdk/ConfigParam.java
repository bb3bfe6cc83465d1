/*
 * Lazy singleton that holds SDK settings read from application meta-data on the first getInstance
 * call. Later calls return the same object whatever context they get, and its public fields can be
 * overwritten at run time.
 */
package com.mellevex.east2westsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The SDK's settings, loaded once from the application's meta-data in AndroidManifest.xml. */
public class ConfigParam {
    private static ConfigParam mInstance;

    /** "VERTICAL" asks the ad slots for portrait, anything else for landscape. */
    public String ScreenOrient;
    public String Channel;
    public String WXAppId;
    /** The redeem server's address. */
    public String RedeemUrl;

    public static ConfigParam getInstance(Context context) {
        // Only the first call's context is read; every later call ignores its context.
        if (mInstance == null) {
            mInstance = new ConfigParam();
            try {
                Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
                mInstance.ScreenOrient = meta.getString("E2W_SCREEN_ORIENT");
                mInstance.Channel = meta.getString("E2W_CHANNEL");
                mInstance.WXAppId = meta.getString("E2W_WX_APPID");
                mInstance.RedeemUrl = meta.getString("E2W_REDEEM_URL");
            } catch (PackageManager.NameNotFoundException e) {
                // On failure the instance is still kept and returned with every field null, and
                // the read is never retried.
                Logger.LOGE("ConfigParam: " + e, true);
            }
        }
        return mInstance;
    }
}
