/*
 * Fetches the synchronous exercises for a chapter. It uses the same ProgrammingExercisesListBean
 * callback shape as the strengthening exercises.
 */
package com.welvador.toc.presenter.contract;

import com.welvador.toc.bean.ProgrammingExercisesListBean;
import com.calraren.network.common.base.mvp.BaseView;

public interface SynchronousExerciseContract {

    interface Presenter {
        //根据章节获取同步练习列表
        void getProgrammingExercisesList(String chapterId);

    }

    interface View extends BaseView {

        void getProgrammingExercisesList(boolean isSuccess, ProgrammingExercisesListBean bean, String msg);
    }

}
