/* Stand-in for WeChat's pay answer: the WeChat app is not rebuilt. */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    /** The pay command's type. */
    @Override
    public int getType() {
        return 5;
    }
}
