/*
 * Holds the Application passed to init for the other helpers, reads the app's version name,
 * detects repeated clicks and checks phone numbers. init must run before getApp or any helper that
 * uses it.
 */
package com.calraren.network.common.utils;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * 全局 Application 与常用判断
 */
public class Utils {

    private static final long FAST_CLICK_INTERVAL = 500;

    private static Application sApp;
    private static long sLastClickTime;
    private static int sLastClickId;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }

    public static String getLocalVersionName() {
        try {
            return sApp.getPackageManager().getPackageInfo(sApp.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives an empty string.
            return "";
        }
    }

    /**
     * 两次点击间隔小于 500ms 视为快速点击
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(0);
    }

    /**
     * 同一个 id 两次点击间隔小于 500ms 视为快速点击
     */
    public static synchronized boolean isFastDoubleClick(int id) {
        long now = System.currentTimeMillis();
        // One record of the last click is shared by all ids. Id 1 at 1000 ms and again at 1300 ms
        // counts as fast. Ids 1, 2, 1 at 1000, 1200 and 1400 ms do not. The time updates even on a
        // fast click, so tapping every 400 ms stays fast.
        boolean fast = id == sLastClickId && now - sLastClickTime < FAST_CLICK_INTERVAL;
        sLastClickTime = now;
        sLastClickId = id;
        return fast;
    }

    /**
     * 手机号：1 开头，第二位 3-9，共 11 位
     */
    public static boolean isMobileNum(String mobile) {
        // This is stricter than RegexUtils.isMobileSimple: 12012345678 passes that check but fails
        // this one.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }
}
