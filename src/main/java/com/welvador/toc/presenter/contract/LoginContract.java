package com.welvador.toc.presenter.contract;

import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.httplibrary.bean.TokenBean;
import com.calraren.network.common.base.httplibrary.bean.UserInfoBean;
import com.calraren.network.common.base.mvp.BaseView;

public interface LoginContract {

    interface Presenter {

        /**
         * Takes the TokenBean that getLoginFinish delivers after login.
         */
        void getUserinfo(TokenBean bean);

        /**
         * 登录
         * @param grantType mobile_password 或 toc_mobile_sms
         * @param mobile 用户名
         * @param value 密码或验证码
         */
        void login(String grantType, String mobile, String value);

        /**
         * Requests the code that login takes as its value argument. The outcome arrives in
         * getSmsFinish.
         */
        void getSms(String phone);
    }

    interface View extends BaseView {

        /**
         * 返回是否登录成功
         * @param isSuccess
         */
        void getLoginFinish(boolean isSuccess, TokenBean tokenBean, String msg);

        void getSmsFinish(boolean isSuccess, BaseResponse response,String msg);

        /**
         * Answers getUserinfo.
         */
        void getUserInfoFinish(boolean isSuccess, UserInfoBean userInfoBean, String msg);
    }

}
