package com.welvador.toc.presenter.contract;

import com.calraren.network.common.base.mvp.BaseView;

public interface ResourceVideoDetailsContract {

    interface Presenter {
        /**
         * code takes the same values as getPlayInfo's code, 1 or 2.
         */
        void issuePlayToken(String videoId,int code);
    }

    interface View extends BaseView {

        /**
         * 播放视频信息
         * @param isSuccess
         * @param token 加密结果。
         * @param msg
         * @param code 1是PolyPlay播放和浏览器播放。2是阿里云OSS播放
         */
        void getPlayInfo(boolean isSuccess, String token, String msg, int code);

        /**
         * The view supplies the ID of the video it shows.
         */
        String getVideoId();
    }

}
