/* Stand-in for WeChat's request type: the WeChat app is not rebuilt. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
