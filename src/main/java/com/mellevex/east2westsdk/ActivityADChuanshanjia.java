/*
 * Wraps the imported ad SDK so the game can load and show full-screen interstitial and rewarded
 * video ads through the BaseWrapperAd methods. Initialise configures the SDK, creates the
 * ad-loading object and starts one load of each ad kind. Each successful load stores its ad in a
 * field. The matching show method plays that ad and nulls the field, and closing the ad starts the
 * next load from its close listener, so at most one unshown ad of each kind is held. The game
 * learns of rewarded video outcomes only through the inherited mCallback.
 */
package com.mellevex.east2westsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class ActivityADChuanshanjia extends BaseWrapperAd {

    /**
     * Created in Initialise; both load methods dereference it, so no load may run before
     * Initialise.
     */
    private TTAdNative mTTAdNative;
    /**
     * The loaded but not yet shown interstitial, or null when none is ready; set by the load
     * listener and cleared by showInterstitialAd.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * The loaded but not yet shown rewarded video, or null when none is ready; IsVideoAdAvailable
     * and ShowVideoAd read it.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    @Override
    public void Initialise(Activity activity, Callback.VideoAdCallback callback) {
        // Runs before the SDK setup because every later step reads mActivity.
        super.Initialise(activity, callback);
        //穿山甲广告SDK初始化
        TTAdSdk.init(mActivity, new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")                        //appID
                .useTextureView(false)                        //使用TextureView控件播放视频
                .appName("APP测试媒体")            //appname
                .titleBarTheme(1)   //落地页主题
                .allowShowNotify(true)                        //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true)            //是否在锁屏场景支持展示广告落地页
                .directDownloadNetworkType(4, 3)  //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .build());

        //获取TTAdManager对象
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //创建TTAdNative对象，用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(mActivity.getApplicationContext());

        // Both loads start right after init so that an ad may already be cached by the first show
        // request; results arrive later through the listeners.
        loadInterstitialAd();

        loadRewardVideo();
    }

    @Override
    public void showBannerAd() {
        // This class provides no banner; the call is only logged.
        Logger.LOGE("showBannerAd", true);
    }

    /**
     * Requests one full-screen video ad asynchronously; called from Initialise, from onAdClose
     * after a shown ad is dismissed, and from showInterstitialAd when nothing is loaded.
     */
    void loadInterstitialAd() {
        // Orientation is 1 only when ScreenOrient equals exactly "VERTICAL", since compareTo is
        // case-sensitive; "vertical" or "LANDSCAPE" both give 2.
        AdSlot adInterstitialSlot = new AdSlot.Builder()
                .setCodeId("YOUR_INTERSTITIAL_CODE_ID") //广告位ID
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                // 1 竖屏, 2 横屏
                .setOrientation(ConfigParam.getInstance(mActivity).ScreenOrient.compareTo("VERTICAL") == 0 ? 1 : 2)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adInterstitialSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load leaves mttFullVideoAd null and schedules no retry; the next
                // showInterstitialAd call starts another load.
                Logger.LOGI("FullScreenVideoAdload onError-" + code + " " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Logger.LOGI("FullScreenVideoAdload onFullScreenVideoAdLoad");
                // Replaces any earlier ad that was never shown.
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger.LOGI("FullScreenVideoAd onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.LOGI("FullScreenVideoAd onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Logger.LOGI("FullScreenVideoAd onAdClose");
                        // Reloading on close keeps one interstitial queued for the next request.
                        loadInterstitialAd();
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.LOGI("FullScreenVideoAd onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.LOGI("FullScreenVideoAd onSkippedVideo");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                Logger.LOGI("FullScreenVideoAdload onFullScreenVideoCached");
            }
        });
    }

    @Override
    public void showInterstitialAd() {
        // The field is nulled right after showing so the same ad object is not played twice; it
        // stays null until the reload from onAdClose delivers a new ad.
        if (mttFullVideoAd != null) {
            mttFullVideoAd.showFullScreenVideoAd(mActivity);
            mttFullVideoAd = null;
            Logger.LOGE("showInterstitialAd", true);
        }
        else {
            // With nothing loaded this call shows nothing and only starts a load, so the caller
            // has to ask again later.
            loadInterstitialAd();
            Logger.LOGE("reload InterstitialAd", true);
        }
    }

    @Override
    public void showOpenScreenAd() {
        // Shows no ad; the call is only logged.
        Logger.LOGE("showOpenScreenAd", true);
    }

    /**
     * Same load-store-reload cycle as loadInterstitialAd, but the slot also carries a reward of 1
     * "rewarditem" and the user id from Wrapper's mUUid.
     */
    void loadRewardVideo() {
        AdSlot rewardVideoAdSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_VIDEO_CODE_ID") //广告位ID
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("rewarditem") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(Wrapper.getInstance().mUUid)//用户id
                // 1 竖屏, 2 横屏
                .setOrientation(ConfigParam.getInstance(mActivity).ScreenOrient.compareTo("VERTICAL") == 0 ? 1 : 2)
                .build();

        mTTAdNative.loadRewardVideoAd(rewardVideoAdSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.LOGI("RewardVideoAdload onError-" + code + " " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Logger.LOGI("RewardVideoAdload onRewardVideoAdLoad");
                // Overwrites any earlier unshown rewarded video; IsVideoAdAvailable turns true
                // from here.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger.LOGI("RewardVideoAd onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.LOGI("RewardVideoAd onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Logger.LOGI("RewardVideoAd onAdClose");
                        // The next rewarded video is requested only after this one closes, so
                        // IsVideoAdAvailable is false until that load succeeds.
                        loadRewardVideo();
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.LOGI("RewardVideoAd onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        Logger.LOGI("RewardVideoAd onVideoError");
                        // A playback error reports code -1000 to the game; the ad still closes
                        // through onAdClose, which reloads.
                        mCallback.onVideoFailed(-1000);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Logger.LOGI("RewardVideoAd onRewardVerify-" + rewardVerify + " " + rewardAmount + " " + rewardName) ;
                        // This is the only place the game is told a reward video completed, and only
                        // when the reward is verified; onVideoComplete only logs.
                        if (rewardVerify)
                            mCallback.onVideoCompleted();
                    }
                });
                // Download progress for ads that install apps is only logged; nothing here affects
                // the reward.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        Logger.LOGI("RewardVideoAddownload onIdle");
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.LOGI("RewardVideoAddownload onDownloadActive-" + fileName + " " + appName + " " + totalBytes + " " + currBytes);
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.LOGI("RewardVideoAddownload onDownloadPaused-" + fileName + " " + appName + " " + totalBytes + " " + currBytes);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.LOGI("RewardVideoAddownload onDownloadFailed-" + fileName + " " + appName + " " + totalBytes + " " + currBytes);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Logger.LOGI("RewardVideoAddownload onDownloadFinished-" + fileName + " " + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Logger.LOGI("RewardVideoAddownload onInstalled-" + fileName + " " + appName);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                Logger.LOGI("RewardVideoAdload onRewardVideoCached");
            }
        });
    }

    @Override
    public boolean IsVideoAdAvailable() {
        // True only between a successful load and the next ShowVideoAd; a load still in flight
        // reports false.
        return (mttRewardVideoAd != null);
    }

    @Override
    public void ShowVideoAd() {
        // Nulling after the show keeps IsVideoAdAvailable false while this ad plays and until the
        // reload from onAdClose succeeds.
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(mActivity);
            mttRewardVideoAd = null;
            Logger.LOGI("RewardVideoAd", true);
        }
        else {
            // Nothing is shown and no failure is reported to mCallback here; only a new load is
            // started.
            loadRewardVideo();
            Logger.LOGI("reload RewardVideoAd", true);
        }
    }
}
