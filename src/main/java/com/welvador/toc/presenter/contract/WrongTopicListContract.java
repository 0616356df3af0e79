package com.welvador.toc.presenter.contract;

import com.welvador.toc.bean.ExportBean;
import com.welvador.toc.bean.ListBean;
import com.welvador.toc.bean.StudentWrongListBean;
import com.calraren.network.common.base.mvp.BaseView;

import java.util.HashMap;

/**
 * Contract for the wrong question list screen.
 */
public interface WrongTopicListContract {

    /**
     * print exports either every wrong question matching param (isAll) or the listed ids. It
     * answers through the View's export.
     */
    interface Presenter {
        /**
         * 错题列表
         */
        void getData(HashMap<String, Object> param,int page);
        /**
         * 导出
         * @param param
         */
        void print(boolean isAll,String ids,int way, HashMap<String, Object> param);

    }

    interface View extends BaseView {

        /**
         * Answers getData with one page of wrong questions.
         */
        void getStudentWrongQuestionList(boolean isSuccess, ListBean<StudentWrongListBean> listBean,String msg);
        /**
         * 预览，导出
         * @param isSuccess
         * @param exportBean
         * @param msg
         */
        void export(boolean isSuccess, ExportBean exportBean,String msg);
    }

}
