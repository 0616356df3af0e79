/*
 * View side of the presenter pair: shows and dismisses a loading dialog.
 */
package com.calraren.network.common.base.mvp;

public interface BaseView {
    void showLoadingDialog(String msg);

    void dismissLoadingDialog();
}
