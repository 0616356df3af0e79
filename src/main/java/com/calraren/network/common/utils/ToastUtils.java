/*
 * Both public methods show the same short toast with the application context. Null or empty text
 * is dropped, and the toast is created on the main thread through ThreadUtils.
 */
package com.calraren.network.common.utils;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast，空文字不显示，可在任意线程调用
 */
public class ToastUtils {

    public static void showShortToast(String msg) {
        show(msg);
    }

    public static void showCustomToast(String msg) {
        show(msg);
    }

    private static void show(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ThreadUtils.runOnUiThread(() -> Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show());
    }
}
