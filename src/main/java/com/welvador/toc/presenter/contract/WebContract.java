/*
 * Declares helpers for a web page. The presenter clears the WebView cache and hides a progress
 * bar, each given a Context, while the view adds nothing to BaseView.
 */
package com.welvador.toc.presenter.contract;

import android.content.Context;

import com.calraren.network.common.base.mvp.BaseView;

public interface WebContract {

    interface Presenter {
        void clearWebViewCache(Context context);

        void hideProgress(Context context, android.view.View progressBar);
    }

    interface View extends BaseView {

    }

}
