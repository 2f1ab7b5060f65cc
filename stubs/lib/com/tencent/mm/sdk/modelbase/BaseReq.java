// Stand-in for the old WeChat SDK's BaseReq, written from this app's callers: the base type of the
// PayReq that pay/WeChatPayHelper hands to IWXAPI.sendReq. It carries nothing of its own.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public BaseReq() {
    }
}
