/*
 * Presenter for the change-password screen, with no requests or state beyond RxPresenter's.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.presenter.contract.ChangePasswordContract;
import com.calraren.network.common.base.mvp.RxPresenter;

/**
 * 修改密码
 */
public class ChangePasswordPresenter extends RxPresenter<ChangePasswordContract.View> implements ChangePasswordContract.Presenter {

    public ChangePasswordPresenter() {
    }
}
