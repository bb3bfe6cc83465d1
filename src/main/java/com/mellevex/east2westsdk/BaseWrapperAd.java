/*
 * Base for an ads channel: Initialise stores the activity and video callback that subclasses use
 * to show banner, interstitial, open-screen and rewarded video ads.
 */
package com.mellevex.east2westsdk;

import android.app.Activity;

/** An ads channel. */
public abstract class BaseWrapperAd {
    protected Activity mActivity;
    protected Callback.VideoAdCallback mCallback;

    public void Initialise(Activity activity, Callback.VideoAdCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public abstract void showBannerAd();

    public abstract void showInterstitialAd();

    public abstract void showOpenScreenAd();

    public abstract boolean IsVideoAdAvailable();

    public abstract void ShowVideoAd();
}
