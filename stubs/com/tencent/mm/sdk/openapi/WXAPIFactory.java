/* Stand-in for WeChat's API factory and the WeChat app's payment: neither is rebuilt. sendReq plays
 * the app: it answers a pay request by starting <package>.wxapi.WXPayEntryActivity with the result.
 * Like any billing stand-in it answers unpaid unless a test's own call sets payErrCode to 0. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    /** The answer to the next pay requests: -2, cancelled, unless a test sets it. */
    public static int payErrCode = -2;

    private static final String EXTRA_ERR_CODE = "_wxapi_payresp_errcode";

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) return false;
                BaseResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Needs no installed WeChat or registered app id, and refuses every request but
                // pay; the WeChat SDK hands requests to the installed WeChat app, which shows its
                // own pay screen.
                if (!(req instanceof PayReq)) return false;
                Log.i("WeChat", "pay " + ((PayReq) req).prepayId + " for " + appId + ": " + payErrCode);
                String pkg = context.getPackageName();
                context.startActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_ERR_CODE, payErrCode)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }
        };
    }
}
