/*
 * Declares the presenter and view for wrong-question feedback. The presenter loads the feedback
 * entries for a chapter item, a type and a source, and submits a list of FeedBackDetailsBean. The
 * view receives the loaded list or the submit response, each with a success flag and message.
 */
package com.welvador.toc.presenter.contract;

import com.welvador.toc.bean.FeedBackDetailsBean;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.BaseView;

import java.util.List;

public interface WrongTopicFeedbackContract {

    /**
     * source picks which list getFeedbackDetails loads; submitFeedback takes the same chapter and
     * type.
     */
    interface Presenter {
        /**
         * 传入questionId获取错题的问题回复列表
         */
        void getFeedbackDetails(String chapterInfoId,int type, int source);

        /**
         * 提交错题反馈
         */
        void submitFeedback(String chapterInfoId,int type, List<FeedBackDetailsBean> list);

    }

    interface View extends BaseView {

        /**
         * Receives the same FeedBackDetailsBean type that submitFeedback sends.
         */
        void getFeedbackDetails(boolean isSuccess,List<FeedBackDetailsBean> list, String msg);

        void submitFeedback(boolean isSuccess, BaseResponse response,String msg);
    }

}
