/*
 * Declares the presenter and view for working in a notebook page. The presenter loads a page's
 * answer info and updates the page with a voice value and a recording start and end time. It also
 * submits the page and converts a recorded file of a given duration. Each step has a view callback
 * that takes a success flag, a result and a message.
 */
package com.welvador.toc.presenter.contract;

import com.welvador.toc.bean.NoteBookAnswerInfoBean;
import com.welvador.toc.bean.UploadVoiceToMp3Bean;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.BaseView;

import java.io.File;

public interface DoNoteBookWorkContract {

    interface Presenter {
        // 根据笔记本页ID获取笔记本中的页信息
        void getUserNoteBookAnswerInfo(int pageId);

        // 更新笔记本信息
        void updateUserNoteBookPageInfo(int pageId,long userNoteBookId,String voice,long tapeStartTime,long tapeEndTime);

        // 提交笔记本答案页
        void submitUserNoteBookAnswerPage(int pageId,long userNoteBookId);

        // 语音转换
        void uploadVoiceToMp3(File file,long duration);
    }

    interface View extends BaseView {
        void getUserNoteBookAnswerInfo(boolean isSuccess, NoteBookAnswerInfoBean noteBookListBeans, String msg);

        void updateUserNoteBookPageInfo(boolean isSuccess, BaseResponse response,String msg);

        void submitUserNoteBookAnswerPage(boolean isSuccess, BaseResponse response,String msg);

        /**
         * The conversion result arrives as UploadVoiceToMp3Bean. The update and submit steps
         * return a plain BaseResponse.
         */
        void uploadVoiceToMp3(boolean isSuccess, UploadVoiceToMp3Bean response,String msg);
    }

}
