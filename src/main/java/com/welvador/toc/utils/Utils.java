/*
 * Holds app-wide helpers for the session and for server values. They cover logging out and
 * checking login against the stored token, turning relative paths into full API URLs, and
 * formatting amounts given in fen as yuan.
 */
package com.welvador.toc.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welvador.toc.BaseApplication;
import com.welvador.toc.ui.activity.LoginActivity;
import com.calraren.network.common.base.httplibrary.bean.TokenBean;
import com.calraren.network.common.base.httplibrary.bean.UserInfoBean;
import com.calraren.network.common.utils.AppManager;
import com.calraren.network.common.utils.DataHelper;
import com.calraren.network.common.utils.UserHelper;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Utils {

    /**
     * 登出
     */
    public static void logout(Activity activity) {
        // Sends the current access token as a query parameter of a GET request to the token
        // removal endpoint on the fixed API host.
        String url = "https://api.example:4443/api-uaa/oauth/remove/token?access_token=" + UserHelper.INSTANCE.getTokenInfo().getAccess_token();
        Request request = new Request.Builder().url(url).get().build();
        Call call = new OkHttpClient().newCall(request);
        // OkHttp runs these callbacks on a background thread. Success and failure end the same
        // way, so the stored token and user info are cleared and the login screen is opened even
        // when the server cannot be reached.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DataHelper.removeSF(activity, TokenBean.class.getName());
                DataHelper.removeSF(activity, UserInfoBean.class.getName());
                activity.startActivity(new Intent(activity, LoginActivity.class));
                AppManager.getAppManager().killAll(LoginActivity.class);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is closed unread, because only the fact that the call finished matters
                // here.
                response.close();
                DataHelper.removeSF(BaseApplication.getContext(), TokenBean.class.getName());
                DataHelper.removeSF(BaseApplication.getContext(), UserInfoBean.class.getName());
                activity.startActivity(new Intent(activity, LoginActivity.class));
                AppManager.getAppManager().killAll(LoginActivity.class);
            }
        });
    }

    /**
     * 是否已登录
     */
    public static boolean isLogin() {
        TokenBean tokenBean = (TokenBean) DataHelper.getDeviceData(BaseApplication.getContext(),
                TokenBean.class.getName());
        // Counts as logged in only when a TokenBean is stored and its access token is non-empty.
        return null != tokenBean && !TextUtils.isEmpty(tokenBean.getAccess_token());
    }

    /**
     * 拼接全路径
     */
    public static String getUrl(String url) {
        // Null or empty input returns an empty string. A value containing "http" anywhere is
        // returned as it is, and any other value is appended to the API base, so "/file/a.png"
        // becomes the base followed by "/file/a.png".
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("http")) {
                return url;
            } else {
                return "https://api.example:4443" + url;
            }
        }
        return "";
    }

    /**
     * 分转元
     */
    public static String fenToYuan(String amount) {
        // Parses with the default locale's number format, so the grouping and decimal marks depend
        // on the device. For example, "12345" becomes "123.45" and "5" becomes "0.05", since
        // output grouping is turned off and at most two fraction digits are kept.
        NumberFormat format = NumberFormat.getInstance();
        try {
            double money = format.parse(amount).doubleValue() / 100;
            format.setGroupingUsed(false);
            format.setMaximumFractionDigits(2);
            return format.format(money);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure, the exception message is returned in place of an amount.
            return e.getMessage();
        }
    }
}
