/*
 * Declares the two listener interfaces the SDK uses to report back to the game: one for login,
 * license, purchase, supplement, item and redeem outcomes, and one for rewarded video.
 */
package com.mellevex.east2westsdk;

import java.util.ArrayList;

/** How the SDK answers the game. */
public class Callback {
    public interface CallbackListener {
        void onLoginSuccessCallBack(Const.GameUser user);
        void onLoginFailedCallBack();
        void onLoginCancelCallBack();
        void onLoginInvalidCallBack();
        void onLicenseSuccess();
        void onLicenseFailed();
        void onPurchaseSuccessCallBack(Const.GameItem gameItem);
        void onPurchaseFailedCallBack(Const.GameItem gameItem);
        void onPurchaseCancelCallBack(Const.GameItem gameItem);
        void onIsShowAds(boolean isShow);
        void onSupplementPurchaseFailedCallBack(Const.GameItem gameItem, String errcode, String errmsg);
        void onSupplementPurchaseSuccessCallBack(Const.GameItem gameItem);
        void onGameItemState(ArrayList<Const.GameItem> gameItems);
        void onGameItemPackage(ArrayList<Const.PackageGameItem> packageGameItems);
        /**
         * Wrapper passes "-1" for an empty code, "-2" when the request or its parsing failed, and
         * otherwise the server's errCode.
         */
        void onExchangeFailedCallBack(String errCode, String errMsg);
        /**
         * Wrapper passes the code and password the player entered, not values taken from the
         * server.
         */
        void onExchangeSuccessCallBack(String code, String pwd);
        void onExchangeCancelCallBack();
    }

    public interface VideoAdCallback {
        void onVideoFailed(int errcode);
        void onVideoCompleted();
    }
}
