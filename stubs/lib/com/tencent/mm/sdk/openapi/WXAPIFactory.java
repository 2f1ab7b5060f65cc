// Stand-in for the old WeChat SDK's WXAPIFactory, written from this app's callers
// (pay/WeChatPayHelper calls createWXAPI(context, appId, false)). A billing stand-in: the IWXAPI it
// makes accepts registerApp and sendReq (both answer true) and no payment ever completes: no WeChat
// app is reached and no pay result ever comes back.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi();
    }

    private static final class StandInApi implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // No field check here, unlike the WeChat SDK.
            return req != null;
        }
    }
}
