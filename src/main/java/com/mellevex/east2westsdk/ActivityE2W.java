/*
 * Starts WeChat Pay requests and turns WeChat's error code into a callback to the game. purchase
 * records a fresh order id and the product id in the pending preferences before it sends the
 * request. PurchaseCallBack reads and clears that record, so each order is answered at most once.
 * When this process has no listener, a paid order goes into the paid preferences until
 * supplementPurchase hands it over.
 */
package com.mellevex.east2westsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.UUID;

/**
 * The WeChat Pay channel. The pending order and the paid orders no game has received yet are kept
 * in preferences, so a result that arrives in a new process is not lost.
 */
public class ActivityE2W {
    /**
     * Both statics are set by WrapperApp.Initialise, which must run before purchase or any
     * callback here.
     */
    public static String mWXAppid;
    public static ActivityE2W taptap;

    private final SharedPreferences mPending;
    private final SharedPreferences mPaid;
    /**
     * Only purchase sets this, so in a process that never called purchase it stays null.
     */
    private Callback.CallbackListener mListener;

    public ActivityE2W(Context context) {
        mPending = context.getSharedPreferences("e2w_pending_order", Context.MODE_PRIVATE);
        mPaid = context.getSharedPreferences("e2w_paid_orders", Context.MODE_PRIVATE);
    }

    public void purchase(Activity activity, Callback.CallbackListener listener, String pid) {
        mListener = listener;
        String orderId = UUID.randomUUID().toString();
        // commit writes synchronously, so the pending order is on disk before WeChat is asked and
        // an answer arriving in a new process still finds it.
        mPending.edit().putString("cpOrderID", orderId).putString("pid", pid).commit();
        PayReq req = new PayReq();
        req.appId = mWXAppid;
        req.prepayId = orderId;
        WXAPIFactory.createWXAPI(activity, mWXAppid).sendReq(req);
    }

    /** WeChat's answer: 0 paid, -2 cancelled, anything else failed. */
    public void PurchaseCallBack(int errCode) {
        String orderId = mPending.getString("cpOrderID", null);
        if (orderId == null) {
            Logger.LOGI("PurchaseCallBack " + errCode + " without a pending order");
            return;
        }
        String pid = mPending.getString("pid", "");
        // Cleared before dispatch, so a repeated answer for the same order takes the early return
        // above.
        mPending.edit().clear().commit();
        // The product id fills both name and index.
        Const.GameItem item = new Const.GameItem(orderId, pid, pid);
        if (mListener == null) {
            // Only paid answers are kept here; cancelled or failed answers with no listener are
            // dropped.
            if (errCode == 0) mPaid.edit().putString(orderId, pid).commit();
        } else if (errCode == 0) {
            mListener.onPurchaseSuccessCallBack(item);
        } else if (errCode == -2) {
            mListener.onPurchaseCancelCallBack(item);
        } else {
            mListener.onPurchaseFailedCallBack(item);
        }
    }

    /** Delivers each paid order that no game received, once. */
    public void supplementPurchase(Callback.CallbackListener listener) {
        for (Map.Entry<String, ?> order : mPaid.getAll().entrySet()) {
            // The removal is committed before the callback, so an order is delivered at most once
            // even if the listener throws.
            mPaid.edit().remove(order.getKey()).commit();
            String pid = (String) order.getValue();
            listener.onSupplementPurchaseSuccessCallBack(new Const.GameItem(order.getKey(), pid, pid));
        }
    }
}
