/* Stand-in for WeChat's answer type: the WeChat app is not rebuilt. errCode 0 is success, -2 a
 * cancel. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
