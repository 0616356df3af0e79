/*
 * Receives WeChat Pay results. The IWXAPI built in onCreate dispatches the launching Intent, and
 * any later one through onNewIntent, to onResp. For pay responses, onResp shows a toast and closes
 * the screen. Success also posts EventBusMsg(20) on the default EventBus so subscribers elsewhere
 * can react.
 */
package com.welvador.toc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvador.toc.bean.EventBusMsg;
import com.calraren.network.common.utils.LogUtils;
import com.calraren.network.common.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果跳转界面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Every response type is logged. Responses that are not pay results are otherwise ignored
        // and leave the screen open.
        LogUtils.info("微信支付状态：" + resp.getType());
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 and -2 match BaseResp.ErrCode.ERR_OK and ERR_USER_CANCEL. Every other code is
            // reported as a failed payment.
            if (resp.errCode == 0) {
                ToastUtils.showShortToast("支付成功");
                EventBus.getDefault().post(new EventBusMsg(20));
                finish();
            } else if (resp.errCode == -2){
                ToastUtils.showShortToast("取消支付");
                finish();
            } else {
                ToastUtils.showShortToast("支付失败");
                finish();
            }
        }
    }

}
