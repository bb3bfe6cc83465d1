/* Stand-in for WeChat's pay request: the WeChat app is not rebuilt. */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String prepayId;
}
