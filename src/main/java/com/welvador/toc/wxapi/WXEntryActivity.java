/*
 * Entry activity for the WeChat Open SDK. onCreate builds the IWXAPI and hands the launching
 * Intent to the SDK, and onNewIntent does the same for an Intent reaching an instance that already
 * exists. The SDK then calls onReq or onResp. onResp closes the screen after a share result, which
 * it logs, and after an auth result of success, user cancel or auth denied only.
 */
package com.welvador.toc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calraren.network.common.utils.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.MediaType;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private boolean isWorkProduction;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // This is a share result. The screen closes before the result code and message are logged.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            finish();
            LogUtils.info("分享结果：" + resp.errCode + ",errStr:" + resp.errStr);
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            int errCode = resp.errCode;
            switch (errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // On success only a SendAuth.Resp carries the code and state. The screen
                    // closes either way.
                    if (resp instanceof SendAuth.Resp) {
                        SendAuth.Resp authresp = (SendAuth.Resp) resp;
                        String stateCode = authresp.code;//回调值，一次性
                        String state = authresp.state;// 业务标识
                        "education_wx_bind".equals(state);
                    }
                    finish();

                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
                    finish();
                    break;
            }
        }

    }

    /**
     * 将微信传入的Intent交给SDK处理，结果回调到onReq/onResp
     */
    private void handleIntent(Intent intent) {
        api.handleIntent(intent, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored Intent means later getIntent calls see this one instead of the
        // launching Intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
