/*
 * Runs the Unity game activity and bridges it to the SDK wrapper, the ad wrapper and TalkingData
 * analytics. On create it checks the phone-state permission and calls InitSDK either at once, when
 * it is granted, or from onRequestPermissionsResult after the user grants it. The public bridge
 * methods post their work to the UI thread before calling into Wrapper or WrapperAd. Results come
 * back through callbackListener and callbackAdListener, which forward them to the Unity object
 * "AndroidInteraction" with UnitySendMessage or show a toast. The static mContext holds this
 * activity for getInstance, GetChannel and the posted runnables, and lifecycle events are
 * forwarded to Wrapper.
 */
package com.mellevex.game;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mellevex.east2westsdk.Callback;
import com.mellevex.east2westsdk.Const;
import com.mellevex.east2westsdk.SharedPreferencesUtil;
import com.mellevex.east2westsdk.Utils;
import com.mellevex.east2westsdk.Wrapper;
import com.mellevex.east2westsdk.WrapperAd;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Set in onCreate and never cleared; getInstance returns it, and the dialog, toast and bridge
     * runnables use it.
     */
    public static MainActivity mContext = null;
    /**
     * Filled by GetChannel and also sent to Unity there.
     */
    public static String channel;

    /**
     * Set only on the InitSDK run that finds the TalkingData flag unset; stays null on later
     * launches.
     */
    TDGAAccount account;

    protected void onCreate(Bundle savedInstanceState) {
        Log.e("east2west", "onCreate");
        super.onCreate(savedInstanceState);
        mContext = this;
        // Applies the hidden system bars before any permission dialog can appear.
        hideBottomUIMenu();

        // 2: READ_PHONE_STATE
        int checkSelfPermission;
        try {
            // Request code 2 below matches the case in onRequestPermissionsResult that calls
            // InitSDK when the permission is granted.
            checkSelfPermission = ActivityCompat.checkSelfPermission(mContext, PermissionUtils.requestPermissions[2]);
        }
        catch (RuntimeException e) {
            // If the check throws, the SDKs are initialised without asking, and the rest of
            // onCreate, including the file write, is skipped.
            Log.e("east2west", "check RuntimeException:" + e.getMessage());
            InitSDK();
            return;
        }
        // When not granted, InitSDK waits for the permission result; if the user denies, InitSDK
        // does not run in this launch.
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this,
                    new String[]{PermissionUtils.requestPermissions[2]},
                    2);
        }
        else {
            InitSDK();
        }

        // Runs on both permission branches, before the permission result arrives, and appends one
        // marker line to a fixed file under external storage.
        File _FileDir = Environment.getExternalStorageDirectory();
        String _path = _FileDir.getPath();
        Log.e("init", "path is " + _path);
        _path = _path + "/East2westSpecail/";
        String _file = "smb2017.txt";
        writeTxtToFile("smb2017push!", _path, _file);
    }

    /**
     * Appends strcontent plus "\r\n" to filePath + fileName, creating the folder and file if
     * absent; filePath must end with a separator because the two are joined by plain
     * concatenation. Errors are logged, not thrown.
     */
    private void writeTxtToFile(String strcontent, String filePath, String fileName) {
        //先生成文件夹，再生成文件
        makeFilePath(filePath, fileName);

        String strFilePath = filePath + fileName;
        // 每次写入时，都换行写
        String strContent = strcontent + "\r\n";
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + strFilePath);
                // mkdirs creates all missing parents, covering the case where makeRootDirectory's
                // single-level mkdir could not.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Mode "rwd" writes file content through to storage on each write. Seeking to the
            // current length makes each call append, so each launch adds one more line instead of
            // overwriting.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            raf.seek(file.length());
            raf.write(strContent.getBytes());
            raf.close();
        } catch (Exception e) {
            Log.e("TestFile", "Error on write File:" + e);
        }
    }

    //生成文件
    private File makeFilePath(String filePath, String fileName) {
        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return file;
    }

    //生成文件夹
    private static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

    /**
     * Hands this activity and the two callback objects to Wrapper and WrapperAd; those callback
     * fields are set by their initialisers at construction, so they are non-null here. Runs from
     * onCreate or from the permission result.
     */
    public void InitSDK() {
        Wrapper.getInstance().Initialise(mContext, callbackListener);
        WrapperAd.getInstance().Initialise(mContext, callbackAdListener);
        Wrapper.getInstance().supplementPurchase();

        // The returned instance is not kept; the static getData and putData calls that follow are
        // used instead.
        SharedPreferencesUtil.getInstance(mContext, "MinimetroData");
        String _isSetTD = SharedPreferencesUtil.getData("IsSetTDData", "").toString();
        // The flag is empty only until the first run writes "seted", so TalkingData init and
        // account setup happen on that first run alone; the flag is written before init, so the
        // run counts as done even if init fails.
        if (_isSetTD.isEmpty()) {
            SharedPreferencesUtil.putData("IsSetTDData", "seted");
            TalkingDataGA.init(mContext, "YOUR_TALKINGDATA_APP_ID", Utils.getCurrentChannel(mContext));
            try {
                // Falls back to TalkingData's own device id if Utils.getDeviceId throws; both
                // paths register an anonymous account.
                account = TDGAAccount.setAccount(Utils.getDeviceId(mContext));
                account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
            }
            catch (Exception e) {
                account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(mContext));
                account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
            }
        }
    }

    public void OnClickEven(String str){
        // Passes the event name straight to TalkingData with no parameters.
        TalkingDataGA.onEvent(str);
    }

    /**
     * Returns this activity as an Object, or null before onCreate; when the activity exists, it
     * also sends the channel to Unity as a side effect.
     */
    public static Object getInstance() {
        Log.e("east2west", "getInstance");
        if(mContext == null)
            Log.e("east2west", "mContext is null!");
        else
            GetChannel();

        return mContext;
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public static void GetChannel() {
        // Reads the channel through mContext, so it needs onCreate to have run; getInstance checks
        // this before calling.
        channel = Utils.getCurrentChannel(mContext);
        UnityPlayer.UnitySendMessage("AndroidInteraction", "GetChannel", channel);// UnitySendMessage参数1:挂载脚本的物体的名字  参数2:要调用的方法  参数3:方法的参数
        Log.e("east2west", "channel=" + channel);
    }

    //游戏主要方法
    /**
     * 显示对话框
     *
     */
    public void showMessageDialog() {
        Log.e("east2west", "showMessageDialog");
        // The dialog must be built on the UI thread, so it is posted through Unity's current
        // activity and only dismissed by its button.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

            @Override public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.mContext);
                builder.setMessage("单机游戏，数据无法同步到其他设备；卸载游戏会导致数据丢失。");
                builder.setPositiveButton("确定", null);
                builder.create().show();
            }
        });
    }

    /**
     * Safe to call from any thread because the toast is posted to the UI thread; the captured s is
     * why the parameter is final.
     */
    public void Message(final String s){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.mContext, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Receives Wrapper's login, licence, purchase, supplement and exchange results; only purchase,
     * supplement and exchange outcomes act, the other callbacks are empty.
     */
    public Callback.CallbackListener callbackListener = new Callback.CallbackListener() {
        @Override
        public void onLoginSuccessCallBack(Const.GameUser user) {
        }

        @Override
        public void onLoginFailedCallBack() {
        }

        @Override
        public void onLoginCancelCallBack() {

        }

        @Override
        public void onLoginInvalidCallBack() {
        }

        @Override
        public void onLicenseSuccess() {
        }

        @Override
        public void onLicenseFailed() {
        }

        @Override
        public void onPurchaseSuccessCallBack(Const.GameItem gameItem) {
            Log.e("east2west", "GameItem=" + gameItem);

            // A success callback with a null item is shown to the player as a failed payment.
            if(gameItem != null)
            {
                Log.e("east2west", "arg0.cpOrderID=" + gameItem.cpOrderID);
                Log.e("east2west", "arg0.name=" + gameItem.name);
                Log.e("east2west", "arg0.index=" + gameItem.index);
                // Unity's BuySuccess receives the item index, not its name or order id.
                UnityPlayer.UnitySendMessage("AndroidInteraction", "BuySuccess", gameItem.index);
            }
            else
            {
                Message("支付失败");
            }
        }

        @Override
        public void onPurchaseFailedCallBack(Const.GameItem gameItem) {
            Message("支付失败");
        }

        @Override
        public void onPurchaseCancelCallBack(Const.GameItem gameItem) {
            Message("支付取消");
        }

        @Override
        public void onIsShowAds(boolean isShow) {
        }

        @Override
        public void onSupplementPurchaseFailedCallBack(Const.GameItem gameItem, String errcode, String errmsg)
        {
        }

        @Override
        public void onSupplementPurchaseSuccessCallBack(Const.GameItem gameItem)
        {
            if (gameItem != null) {
                // Items restored through supplementPurchase go to a separate Unity method, BuDan,
                // with the item index; a null item is ignored.
                UnityPlayer.UnitySendMessage("AndroidInteraction", "BuDan", gameItem.index);
            }
        }

        @Override
        public void onGameItemState(ArrayList<Const.GameItem> gameItems)
        {

        }

        @Override
        public void onGameItemPackage(ArrayList<Const.PackageGameItem> packageGameItems)
        {

        }

        @Override
        public void onExchangeFailedCallBack(String errCode, String errMsg) {
            Message("兑换失败");
        }

        @Override
        public void onExchangeSuccessCallBack(String code, String pwd) {
            // Only the exchange code reaches Unity; pwd is dropped.
            UnityPlayer.UnitySendMessage("AndroidInteraction", "ExchangeSuccess", code);
        }

        @Override
        public void onExchangeCancelCallBack() {
            Message("兑换取消");
        }
    };

    /**
     * Receives rewarded video outcomes: a failure shows a retry toast, and a completion tells
     * Unity.
     */
    public Callback.VideoAdCallback callbackAdListener = new Callback.VideoAdCallback() {
        @Override
        public void onVideoFailed(int errcode) {
            Message("播放失败，请稍后再试。");
        }

        @Override
        public void onVideoCompleted() {
            // ShowVideolSuccess always receives the constant "success", with no reward details.
            UnityPlayer.UnitySendMessage("AndroidInteraction", "ShowVideolSuccess", "success");
        }
    };

    /**
     * Posts to the UI thread and then posts again through mContext, so Wrapper.purchase runs on a
     * later UI-thread pass with SavePid unchanged.
     */
    public void purchaseProduct(final String SavePid) {
        Log.e("east2west", "purchaseProduct:" + SavePid);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Wrapper.getInstance().purchase(SavePid);
                    }
                });
            }
        });
    }

    /**
     * Same two-step posting as purchaseProduct, ending in Wrapper.redeem.
     */
    public void Exchange() {
        Log.e("east2west", "Exchange");
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Wrapper.getInstance().redeem();
                    }
                });
            }
        });
    }

    /**
     * Posted once, then hands exiting to Wrapper.exitGame.
     */
    public void ExitGame() {
        Log.e("east2west", "ExitGame");
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                Wrapper.getInstance().exitGame();
            }
        });
    }

    /**
     * Same two-step UI-thread posting as purchaseProduct, ending in the ad wrapper's open-screen
     * call.
     */
    public void ShowOpenScreenAd() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WrapperAd.getInstance().showOpenScreenAd();
                    }
                });
            }
        });
    }
    /**
     * Same two-step posting, ending in WrapperAd.showInterstitialAd.
     */
    public void ShowInterstitialAd() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WrapperAd.getInstance().showInterstitialAd();
                    }
                });
            }
        });
    }
    /**
     * Same two-step posting, ending in WrapperAd.ShowVideoAd; the outcome returns through
     * callbackAdListener.
     */
    public void ShowVideolAd() {
        Log.e("EAST2WESTSDK", "ShowVideolAd");
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WrapperAd.getInstance().ShowVideoAd();
                    }
                });
            }
        });
    }

    //生命周期
    @Override
    public void onPause() {
        super.onPause();
        // Each lifecycle forward runs after the super call and is skipped when
        // Wrapper.getInstance() returns null.
        if (Wrapper.getInstance() != null)
            Wrapper.getInstance().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Wrapper.getInstance() != null)
            Wrapper.getInstance().onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (Wrapper.getInstance() != null)
            Wrapper.getInstance().onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Wrapper.getInstance() != null) {
            Wrapper.getInstance().onResume();
            // Re-applies the hidden bars on every resume, but only inside the null check, so they
            // are not re-hidden when Wrapper.getInstance() is null.
            hideBottomUIMenu();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Wrapper.getInstance() != null)
            Wrapper.getInstance().onDestroy();
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the lifecycle forwards, this one has no null check on Wrapper.getInstance().
        Wrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Wrapper.getInstance().onNewIntent(intent);
    }

    /**
     *
     * requestCode 动态申请权限设置的requestCode
     * permissions 动态申请的权限id
     * grantResults 申请请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Wrapper sees every permission result first, whatever its request code.
        Wrapper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 2, the one onCreate requests, changes behaviour; the other codes are only
        // logged.
        switch (requestCode) {
            case 0:
                Log.w("east2west", "Result Permission Grant CODE_RECORD_AUDIO");
                break;

            case 1:
                Log.w("east2west", "Result Permission Grant CODE_GET_ACCOUNTS");
                break;

            case 2:
                Log.w("east2west", "Result Permission Grant CODE_READ_PHONE_STATE");
                // An empty grantResults counts as a denial, and after a denial the game runs
                // without InitSDK until it is relaunched.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    InitSDK();
                }
                else {
                    Toast.makeText(this, "设备信息权限获取失败，无法正常进行游戏！可以重新启动游戏以获取该权限！", Toast.LENGTH_SHORT).show();
                }
                break;

            case 3:
                Log.w("east2west", "Result Permission Grant CODE_CALL_PHONE");
                break;

            case 4:
                Log.w("east2west", "Result Permission Grant CODE_CAMERA");
                break;

            case 5:
                Log.w("east2west", "Result Permission Grant CODE_ACCESS_FINE_LOCATION");
                break;

            case 6:
                Log.w("east2west", "Result Permission Grant CODE_ACCESS_COARSE_LOCATION");
                break;

            case 7:
                Log.w("east2west", "Result Permission Grant CODE_READ_EXTERNAL_STORAGE");
                break;

            case 8:
                Log.w("east2west", "Result Permission Grant CODE_WRITE_EXTERNAL_STORAGE");
                break;

            default:
                // Any unknown request code is logged with its number.
                Log.w("east2west", "Result Permission is " + requestCode);
                break;
        }
    }
}
