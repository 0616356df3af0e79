/*
 * Presenter for the wrong-topic feedback details screen; it only creates its Api client in the
 * constructor and defines no requests of its own.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.presenter.contract.WrongTopicFeedbackDetailsContract;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.mvp.RxPresenter;

public class WrongTopicFeedbackDetailsPresenter extends RxPresenter<WrongTopicFeedbackDetailsContract.View> implements WrongTopicFeedbackDetailsContract.Presenter {

    private Api api;

    public WrongTopicFeedbackDetailsPresenter() {
        this.api = RetrofitHelper.getRetrofit("https://api.example:4443").create(Api.class);
    }
}
