/*
 * Runs from the Application, so that ActivityE2W's app id and shared instance exist before any
 * activity, including one started only to deliver a payment answer.
 */
package com.mellevex.east2westsdk;

import android.app.Application;

/** Sets up, before any activity, what a pay result arriving in a new process needs. */
public class WrapperApp {
    private static WrapperApp mInstance;

    public static WrapperApp getInstance() {
        if (mInstance == null) mInstance = new WrapperApp();
        return mInstance;
    }

    public void Initialise(Application application) {
        ActivityE2W.mWXAppid = ConfigParam.getInstance(application).WXAppId;
        ActivityE2W.taptap = new ActivityE2W(application);
    }
}
