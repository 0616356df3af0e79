/*
 * Loads one notebook page's answer info by page id and notebook id. The view receives a
 * NoteBookAnswerInfoBean with a success flag and message.
 */
package com.welvador.toc.presenter.contract;

import com.welvador.toc.bean.NoteBookAnswerInfoBean;
import com.calraren.network.common.base.mvp.BaseView;

public interface NoteBookAnswerDetailsContract {

    /**
     * Unlike DoNoteBookWorkContract, this request also takes a userNoteBookId.
     */
    interface Presenter {
        // 根据笔记本页ID获取笔记本中的页信息
        void getUserNoteBookAnswerInfo(int pageId,String userNoteBookId);

    }

    interface View extends BaseView {

        void getUserNoteBookAnswerInfo(boolean isSuccess, NoteBookAnswerInfoBean data, String msg);
    }

}
