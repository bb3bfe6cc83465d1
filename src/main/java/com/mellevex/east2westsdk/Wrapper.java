/*
 * Singleton facade the game calls. Initialise stores the activity and listener and loads or
 * creates a lasting player id; purchase and supplementPurchase forward to ActivityE2W.taptap with
 * that listener. redeem shows a two-field dialog whose confirm button runs exchange: it posts the
 * pair to the configured URL off the main thread and reports back on the UI thread. exitGame asks
 * before finishing, and the lifecycle hooks only log.
 */
package com.mellevex.east2westsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

/** The SDK's entry for the game: payment, redeem codes, exit and lifecycle events. */
public class Wrapper {
    private static Wrapper mInstance;

    /** The player's id, made once and kept in preferences. */
    public String mUUid;

    private Activity mActivity;
    private Callback.CallbackListener mListener;

    public static Wrapper getInstance() {
        if (mInstance == null) mInstance = new Wrapper();
        return mInstance;
    }

    /**
     * Must run before the other methods, since they all use mActivity or mListener; calling it
     * again replaces both but keeps the stored id.
     */
    public void Initialise(Activity activity, Callback.CallbackListener listener) {
        mActivity = activity;
        mListener = listener;
        SharedPreferences preferences = activity.getSharedPreferences("east2west", Activity.MODE_PRIVATE);
        mUUid = preferences.getString("uuid", null);
        // A new id is made only when none is stored, so the same id survives restarts.
        if (mUUid == null) {
            mUUid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", mUUid).apply();
        }
    }

    public void purchase(String pid) {
        // Needs ActivityE2W.taptap already set; the listener passed here is the one ActivityE2W
        // answers.
        ActivityE2W.taptap.purchase(mActivity, mListener, pid);
    }

    public void supplementPurchase() {
        ActivityE2W.taptap.supplementPurchase(mListener);
    }

    /** Asks for a code and its password and has the redeem server check them. */
    public void redeem() {
        final EditText code = new EditText(mActivity);
        code.setHint("兑换码");
        final EditText pwd = new EditText(mActivity);
        pwd.setHint("密码");
        LinearLayout fields = new LinearLayout(mActivity);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(code);
        fields.addView(pwd);
        // Confirm reads both fields at click time and cancel reports onExchangeCancelCallBack.
        // Dismissing with back calls neither.
        new AlertDialog.Builder(mActivity)
                .setTitle("兑换")
                .setView(fields)
                .setPositiveButton("确定", (dialog, which) -> exchange(code.getText().toString(), pwd.getText().toString()))
                .setNegativeButton("取消", (dialog, which) -> mListener.onExchangeCancelCallBack())
                .show();
    }

    /** Posts the pair on a background thread; the answer comes back on the UI thread. */
    private void exchange(final String code, final String pwd) {
        // An empty code fails locally with "-1" and sends no request; an empty password is still
        // sent.
        if (code.isEmpty()) {
            mListener.onExchangeFailedCallBack("-1", "兑换码为空");
            return;
        }
        final String url = ConfigParam.getInstance(mActivity).RedeemUrl;
        new Thread(() -> {
            // Stays "-2" when anything throws before the server's errCode is read, for example
            // when the connection is refused; errMsg then holds the exception text.
            String errCode = "-2";
            String errMsg;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Form-encoded body: code "A B" with pwd "p&1" becomes "code=A+B&pwd=p%261".
                connection.getOutputStream().write(("code=" + URLEncoder.encode(code, "UTF-8")
                        + "&pwd=" + URLEncoder.encode(pwd, "UTF-8")).getBytes("UTF-8"));
                // getInputStream throws for an HTTP error status, which lands in the catch with
                // errCode "-2".
                try (InputStream in = connection.getInputStream()) {
                    JSONObject answer = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
                    errCode = answer.getString("errCode");
                    // If errCode was read but errMsg is missing, the catch keeps the server's
                    // errCode, so an answer of "0" without errMsg still counts as success.
                    errMsg = answer.getString("errMsg");
                }
            } catch (Exception e) {
                errMsg = e.toString();
            }
            final String resultCode = errCode;
            final String resultMsg = errMsg;
            Logger.LOGI("redeem " + code + ": " + resultCode + " " + resultMsg);
            // Listener calls run on the UI thread, and only the exact string "0" means success.
            mActivity.runOnUiThread(() -> {
                if ("0".equals(resultCode)) mListener.onExchangeSuccessCallBack(code, pwd);
                else mListener.onExchangeFailedCallBack(resultCode, resultMsg);
            });
        }).start();
    }

    public void exitGame() {
        new AlertDialog.Builder(mActivity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("确定", (dialog, which) -> mActivity.finish())
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * This and the lifecycle hooks below only log "Wrapper" and the event name.
     */
    public void onPause() {
        Logger.LOGI("Wrapper onPause");
    }

    public void onStop() {
        Logger.LOGI("Wrapper onStop");
    }

    public void onRestart() {
        Logger.LOGI("Wrapper onRestart");
    }

    public void onResume() {
        Logger.LOGI("Wrapper onResume");
    }

    public void onDestroy() {
        Logger.LOGI("Wrapper onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.LOGI("Wrapper onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        Logger.LOGI("Wrapper onNewIntent " + intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.LOGI("Wrapper onRequestPermissionsResult " + requestCode);
    }
}
