/* Stand-in for a Pangle reward video: no video plays here. Showing runs the ad's events later on
 * the main looper; over an activity that is finishing it can't play and reports a video error. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    /** The ad service's verdict on the reward; only a test's own call sets it to false. */
    public static boolean rewardVerified = true;

    private final AdSlot mSlot;
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd(AdSlot slot) {
        mSlot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    /** Nothing is downloaded here, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        Log.i("Pangle", "show reward video");
        // No video is shown: a live activity always gets show, complete, reward and close at once,
        // whereas Pangle's player waits on the viewer.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.isFinishing()) {
                mListener.onVideoError();
                return;
            }
            mListener.onAdShow();
            mListener.onVideoComplete();
            mListener.onRewardVerify(rewardVerified, mSlot.rewardAmount, mSlot.rewardName);
            mListener.onAdClose();
        });
    }
}
