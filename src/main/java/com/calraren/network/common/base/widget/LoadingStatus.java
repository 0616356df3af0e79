package com.calraren.network.common.base.widget;

/**
 * <p>当前加载状态</p>
 */

public enum LoadingStatus {
    /**
     * FootLoadingView sets only LOADING and ERROR and never sets SUCCESS.
     */
    LOADING,        // 加载中
    ERROR,          // 加载错误
    SUCCESS         // 加载成功
}
