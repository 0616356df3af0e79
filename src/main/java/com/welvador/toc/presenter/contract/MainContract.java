/*
 * Checks for a newer app version. getLastAppVersion takes no arguments, and the view's callback
 * receives an UpdateBean with a success flag.
 */
package com.welvador.toc.presenter.contract;

import com.welvador.toc.bean.UpdateBean;
import com.calraren.network.common.base.mvp.BaseView;

public interface MainContract {

    interface Presenter {

        /**
         * 获取软件最新版本号
         */
        void getLastAppVersion();
    }

    interface View extends BaseView {

        /**
         * 更新提示
         * @param bean
         */
        void getLastAppVersion(boolean isSuccess, UpdateBean bean,String msg);
    }

}
