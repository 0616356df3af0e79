/*
 * Loads the pages of one notebook, one page of results at a time. The results go to a ListBean of
 * NoteBookDetailsPageListBean.
 */
package com.welvador.toc.presenter.contract;

import com.welvador.toc.bean.ListBean;
import com.welvador.toc.bean.NoteBookDetailsPageListBean;
import com.calraren.network.common.base.mvp.BaseView;

public interface NoteBookDetailsContract {

    interface Presenter {
        /**
         * 传入笔记本ID获取笔记本的页列表
         */
        void getNoteBookDetailsPageList(String bookId,int currentPage);

    }

    interface View extends BaseView {

        void getNoteBookDetailsPageList(boolean isSuccess, ListBean<NoteBookDetailsPageListBean> bean, String msg);
    }

}
