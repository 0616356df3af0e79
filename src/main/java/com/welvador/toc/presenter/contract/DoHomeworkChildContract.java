/*
 * Looks up pen touch points for one homework page. getPenPoints takes an int page id, and the
 * view's getPenPoints receives a list of MyPointData.
 */
package com.welvador.toc.presenter.contract;

import com.welvador.toc.bean.MyPointData;
import com.calraren.network.common.base.mvp.BaseView;

import java.util.List;

public interface DoHomeworkChildContract {

    interface Presenter {

        /**
         * 传入作业ID获取作业的智能笔触点信息
         */
        void getPenPoints(int pageId);
    }

    interface View extends BaseView {

        void getPenPoints(boolean isSuccess,List<MyPointData> response,String msg);
    }

}
