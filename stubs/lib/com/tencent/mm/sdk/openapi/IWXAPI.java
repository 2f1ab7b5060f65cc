// Stand-in for the old WeChat SDK's IWXAPI, written from this app's callers (pay/WeChatPayHelper
// calls registerApp and sendReq). See WXAPIFactory for the billing stand-in behind it.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
