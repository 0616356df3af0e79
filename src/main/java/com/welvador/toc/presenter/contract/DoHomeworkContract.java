/*
 * Declares the presenter and view for pen homework. The presenter loads a page's pen track data,
 * submits the homework with a status from one to five, and clears a student's traces from an
 * answer page. Each request has a view callback that takes a success flag, a result and a message.
 */
package com.welvador.toc.presenter.contract;

import com.welvador.toc.utils.PenHomeworkBean;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.BaseView;

import java.util.List;

/**
 * Contract for doing pen homework.
 */
public interface DoHomeworkContract {

    interface Presenter {

        /**
         * 传入作业ID获取作业的智能笔触点信息
         */
        void getData(long pageId);

        /**
         * 提交作业
         * @param resourceTeachingChapterId
         * @param homeStatus 作业状态 1未开始,2未完成(存在草稿箱),3未上传,4已上传,5已批改.
         */
        void submitPenHomework(String resourceTeachingChapterId,int homeStatus);

        /**
         * 作业-清除学生应答页的痕迹信息
         */
        void clearStudentAnswerPageInfo(int pageId, String studentId);
    }

    interface View extends BaseView {

        /**
         * The track data arrives as a list of PenHomeworkBean. The other two callbacks carry only
         * a BaseResponse.
         */
        void getHomeworkStudentPumaPageTrack(boolean isSuccess, List<PenHomeworkBean> beans, String msg);

        void submitPenHomework(boolean isSuccess, BaseResponse response,String msg);

        void clearStudentAnswerPageInfo(boolean isSuccess, BaseResponse response, String msg);
    }

}
