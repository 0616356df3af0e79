/*
 * Manages the user's notebooks. The presenter lists notebooks and can create, rename, delete or
 * set a default notebook by id. The view receives the list and a single update callback.
 */
package com.welvador.toc.presenter.contract;

import com.welvador.toc.bean.NoteBookListBean;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.BaseView;

import java.util.List;

public interface NoteBookContract {

    interface Presenter {

        /**
         * 笔记本列表
         */
        void getNoteBookList();

        /**
         * 创建新的笔记本
         * @param noteBookId
         */
        void notarizeUserNewNoteBook(String noteBookId);

        /**
         * 笔记本重命名
         * @param noteBookId
         * @param name
         */
        void updateUserNoteBookName(String noteBookId,String name);

        /**
         * 删除笔记本
         * @param noteBookId
         */
        void deleteUserNoteBook(String noteBookId);

        /**
         * 设置默认笔记本
         * @param noteBookId
         */
        void updateUserNoteBookDefault(String noteBookId);

    }

    interface View extends BaseView {

        void getNoteBookList(boolean isSuccess, List<NoteBookListBean> data, String msg);

        /**
         * This is the only callback declared for create, rename, delete and default. Its arguments
         * do not say which request it answers.
         */
        void updateUserNoteBookSuccess(boolean isSuccess, BaseResponse response,String msg);
    }

}
