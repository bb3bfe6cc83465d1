/*
 * Receives WeChat SDK results: an IWXAPI handle built with ActivityE2W's app id parses each
 * incoming intent and calls onResp on this activity, which passes the error code of matching
 * responses to ActivityE2W.taptap's purchase callback.
 */
package com.mellevex.smb17.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mellevex.east2westsdk.ActivityE2W;
import com.mellevex.east2westsdk.Logger;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	/**
	 * Set in onCreate and reused by onNewIntent, which relies on onCreate having run first.
	 */
	private IWXAPI api;
	private static final String TAG = "east2west";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// create api handle
		api = WXAPIFactory.createWXAPI(this, ActivityE2W.mWXAppid);	
	
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);	
		
		// Replacing the stored intent keeps later getIntent calls in step with the intent just
		// handled.
		setIntent(intent);
		api.handleIntent(intent, this);	
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		Logger.LOGE("onPayFinish, errCode = " + resp.errCode, true);
		if(resp.getType() == 5)  //支付组件回调
		{
			ActivityE2W.taptap.PurchaseCallBack(resp.errCode);
		}
		// Runs for every response type, so other responses close the activity without a purchase
		// callback.
		finish();
	}
}
