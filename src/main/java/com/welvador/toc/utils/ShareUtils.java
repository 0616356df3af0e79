/*
 * Keeps one WeChat API object, registered under the production app id, and uses it to send a file
 * into a WeChat chat.
 */
package com.welvador.toc.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvador.toc.constants.Constants;

import java.io.File;

/**
 * 微信分享
 */
public class ShareUtils {

    private static ShareUtils instance;
    private final IWXAPI api;

    private ShareUtils(Context context) {
        // The application context keeps the singleton from holding onto an Activity.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), Constants.WECHAT_APP_ID_PROD, false);
        api.registerApp(Constants.WECHAT_APP_ID_PROD);
    }

    /**
     * Only the first caller's context is used; later arguments are ignored.
     */
    public static synchronized ShareUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ShareUtils(context);
        }
        return instance;
    }

    /**
     * 把文件发给微信好友
     */
    public void shareWechatFriend(Activity activity, File file) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXFileObject(file.getAbsolutePath()));
        msg.title = file.getName();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time suffix makes each request's id differ, and WeChat sends the id back in its
        // response.
        req.transaction = "file" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends to one chat rather than to Moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
