/*
 * Sends a wrong question's mastery level to the server and reports the outcome to the attached
 * view. updateGrasp runs the request through the shared scheduler transform and registers its
 * subscription with the RxPresenter base through addSubscribe. It then calls the view's single
 * result method with a success flag, a level and a message.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.presenter.contract.WrongQuestionDetailContract;
import com.calraren.network.common.base.httplibrary.LoadingHttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.RxPresenter;

import io.reactivex.disposables.Disposable;

public class WrongQuestionDetailPresenter extends RxPresenter<WrongQuestionDetailContract.View> implements WrongQuestionDetailContract.Presenter {

    private Api api;

    public WrongQuestionDetailPresenter() {
        /**
         * Creates the wrong question's details presenter
         */
        this.api= RetrofitHelper.getRetrofit("https://api.example:4443").create(Api.class);
    }


    /**
     * Update the grasp method
     * @param id    Update the grasp of the wrong questions
     * @param isMaster 掌握程度
     */
    @Override
    public void updateGrasp(String id, final int isMaster) {
        // isMaster is final so the anonymous subscriber can echo the requested level back to the
        // view on success.
        api.updateStudentWrongQuestionIsMaster(id,isMaster).compose(RxUtil.rxSchedulerHelper()).subscribe(new LoadingHttpSubscribe<BaseResponse>(mView) {
            @Override
            public void onStart(Disposable s) {
                // Handing the disposable to addSubscribe registers this request with the
                // RxPresenter base, alongside the presenter's other subscriptions.
                addSubscribe(s);
            }

            @Override
            public void onSucceed(BaseResponse baseBody) {
                // The view may have been detached while the request ran, so each callback checks
                // mView before using it.
                if (mView != null) {
                    mView.updateStudentWrongQuestionIsMaster(true,isMaster, "");
                }
            }

            /**
             * * 错误回调
             *
             * @param e 网络请求错误信息
             */
            @Override
            public void onFailed(Throwable e) {
                if (mView != null) {
                    // On failure the level is reported as 0, and the throwable's message is passed
                    // as the text.
                    mView.updateStudentWrongQuestionIsMaster(false,0, e.getMessage());
                }
            }
        });
    }
}
