/*
 * Converts dp to pixels with the application's density, rounding to the nearest pixel like
 * ScreenUtils.dip2px. Utils.init must run first.
 */
package com.calraren.network.common.utils;

/**
 * 尺寸转换
 */
public class SizeUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Utils.getApp().getResources().getDisplayMetrics().density + 0.5f);
    }
}
