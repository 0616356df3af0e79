package com.welvador.toc.presenter.contract;

import com.calraren.network.common.base.mvp.BaseView;

public interface ResourceVideoDetailsContract {

    interface Presenter {
        /**
         * position comes back unchanged in getPlayInfo.
         */
        void issuePlayToken(String videoId,int position);
    }

    interface View extends BaseView {

        /**
         * 播放视频信息
         * @param isSuccess
         * @param token 加密结果。
         * @param msg
         * @param position 传给issuePlayToken的列表位置
         */
        void getPlayInfo(boolean isSuccess, String token, String msg, int position);

        /**
         * The view supplies the ID of the video it shows.
         */
        String getVideoId();
    }

}
