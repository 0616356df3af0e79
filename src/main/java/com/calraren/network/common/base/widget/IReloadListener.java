/*
 * Callback a loading view invokes when the user asks to retry.
 */
package com.calraren.network.common.base.widget;

/**
 * <p>重新加载回调</p>
 */
public interface IReloadListener {
    void reload();
}
