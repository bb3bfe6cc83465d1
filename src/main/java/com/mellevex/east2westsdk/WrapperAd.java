/*
 * Singleton through which the game reaches the ads channel; Initialise builds an
 * ActivityADChuanshanjia and hands it the activity and video callback.
 */
package com.mellevex.east2westsdk;

import android.app.Activity;

/** The game's way to the ads channel, here Pangle's. */
public class WrapperAd {
    private static WrapperAd mInstance;
    private BaseWrapperAd mChannel;

    public static WrapperAd getInstance() {
        if (mInstance == null) mInstance = new WrapperAd();
        return mInstance;
    }

    public void Initialise(Activity activity, Callback.VideoAdCallback callback) {
        // Each call builds a new channel; a show method called before Initialise has no channel to
        // call.
        mChannel = new ActivityADChuanshanjia();
        mChannel.Initialise(activity, callback);
    }

    public void showOpenScreenAd() {
        mChannel.showOpenScreenAd();
    }

    public void showInterstitialAd() {
        mChannel.showInterstitialAd();
    }

    public void ShowVideoAd() {
        mChannel.ShowVideoAd();
    }
}
