/*
 * Presenter for the error feedback screen; it adds no requests or state beyond what RxPresenter
 * provides.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.presenter.contract.CenterErrorFeedbackContract;
import com.calraren.network.common.base.mvp.RxPresenter;

/**
 * 个人中心-错误反馈
 */
public class CenterErrorFeedbackPresenter extends RxPresenter<CenterErrorFeedbackContract.View> implements CenterErrorFeedbackContract.Presenter {

    public CenterErrorFeedbackPresenter() {
    }
}
