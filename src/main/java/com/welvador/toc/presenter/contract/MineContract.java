/*
 * Declares the presenter and view for the "mine" screen. The presenter changes the default
 * notebook by id, builds the menu list, and requests the latest app version. The view gets
 * callbacks for the notebook change and the version check.
 */
package com.welvador.toc.presenter.contract;

import android.content.Context;

import com.welvador.toc.bean.CommonItemBean;
import com.welvador.toc.bean.UpdateBean;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.BaseView;

import java.util.List;

public interface MineContract {

    /**
     * getData returns its list of CommonItemBean directly from a Context. The view has no callback
     * for it.
     */
    interface Presenter {

        /**
         * 修改默认笔记本
         * @param noteBookId
         */
        void notarizeUserNewNoteBook(String noteBookId);

        /**
         * 获取我的列表
         * @param context
         * @return
         */
        List<CommonItemBean> getData(Context context);

        /**
         * 获取软件最新版本号
         */
        void getLastAppVersion();
    }

    interface View extends BaseView {

        /**
         * 设置默认笔记本回调
         * @param isSuccess
         * @param response
         * @param msg
         */
        void updateUserNoteBookSuccess(boolean isSuccess, BaseResponse response,String msg);

        /**
         * 更新提示
         * @param bean
         */
        void getLastAppVersion(boolean isSuccess, UpdateBean bean,String msg);
    }

}
