/*
 * Declares the presenter and view for a chapter's resources. The presenter fetches the chapter
 * details and downloads a resource file. The view gets the details, opens a file by path and
 * receives download progress for a list position.
 */
package com.welvador.toc.presenter.contract;

import com.welvador.toc.bean.ResourceTeachingChapterDetails;
import com.calraren.network.common.base.mvp.BaseView;

public interface ResourceTeachingChapterContract {

    interface Presenter {
        void getResourceTeachingChapterDetails(String chapterId);

        /**
         * position comes back in setFileProgress, so the view can tell downloads apart.
         */
        void downloadResource(String url,String fileName,int position);
    }

    interface View extends BaseView {

        void getResourceTeachingChapterDetails(boolean isSuccess, ResourceTeachingChapterDetails bean,String msg);

        /**
         * Takes a file path with no success flag, unlike the details callback.
         */
        void openFile(String filePath);

        void setFileProgress(int progress, int position);
    }

}
