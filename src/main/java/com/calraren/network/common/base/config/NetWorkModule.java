/*
 * Keeps a process-wide debug flag that init sets and isDebugMode reads; only the flag is stored.
 */
package com.calraren.network.common.base.config;

import android.app.Application;

/**
 * 网络模块的运行环境
 */
public class NetWorkModule {

    private static boolean sDebugMode;

    public static void init(Application application, boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }
}
