/*
 * Fetches the strengthening exercises for a chapter. The view receives a
 * ProgrammingExercisesListBean with a success flag and message.
 */
package com.welvador.toc.presenter.contract;

import com.welvador.toc.bean.ProgrammingExercisesListBean;
import com.calraren.network.common.base.mvp.BaseView;

public interface StrengthenExerciseContract {

    interface Presenter {
        /**
         * 个性化中心-强化练习
         * 根据章节获取强化练习列表
         * @param chapterId
         */
        void getProgrammingExercisesList(String chapterId);
    }

    interface View extends BaseView {

        void getProgrammingExercisesList(boolean isSuccess, ProgrammingExercisesListBean bean, String msg);
    }

}
