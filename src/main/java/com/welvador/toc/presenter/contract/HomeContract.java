/*
 * Loads the home chapter list. getResourceTeachingChapterList takes no arguments, and its view
 * counterpart receives a list of ResourceTeachingChapterResponse.
 */
package com.welvador.toc.presenter.contract;

import com.welvador.toc.bean.ResourceTeachingChapterResponse;
import com.calraren.network.common.base.mvp.BaseView;

import java.util.List;

public interface HomeContract {

    interface Presenter {

        void getResourceTeachingChapterList();
    }

    interface View extends BaseView {
        void getResourceTeachingChapterList(boolean isSuccess, List<ResourceTeachingChapterResponse> data, String msg);
    }

}
