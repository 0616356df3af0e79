/*
 * An empty presenter and view pair; the view has only BaseView's members.
 */
package com.welvador.toc.presenter.contract;

import com.calraren.network.common.base.mvp.BaseView;

public interface ForgotPasswordContract {

    interface Presenter {

    }

    interface View extends BaseView {

    }

}
