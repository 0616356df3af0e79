/*
 * Marks a wrong question as mastered or not. updateGrasp sends the question id with a 0 or 1 flag,
 * and the view's callback receives that int back with a success flag and message.
 */
package com.welvador.toc.presenter.contract;

import com.calraren.network.common.base.mvp.BaseView;

public interface WrongQuestionDetailContract {

    interface Presenter {
        /**
         * 0 未掌握
         * 1 已掌握
         */
        void updateGrasp(String questionId,int grasp);

    }

    interface View extends BaseView {

        /**
         * 是否已掌握回调
         * @param isSuccess
         * @param isMaster 0 未掌握
         *                 1 已掌握
         */
        void updateStudentWrongQuestionIsMaster(boolean isSuccess, int isMaster,String msg);
    }

}
