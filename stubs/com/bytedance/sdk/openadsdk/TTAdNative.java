/* Stand-in for Pangle's ad requests: there is no ad network here. Each load is logged, tag
 * "Pangle", and answered later on the main looper with a new ad, then the cached call. */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTAdNative {
    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        Log.i("Pangle", "load full-screen video " + slot);
        // Both loads always succeed and never call onError; Pangle's loads go over the network and
        // can fail.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        Log.i("Pangle", "load reward video " + slot);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }
}
