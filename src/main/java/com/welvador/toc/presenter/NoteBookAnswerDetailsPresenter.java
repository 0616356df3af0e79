/*
 * Loads the answer details for one page of a user's notebook and reports the result to the
 * attached NoteBookAnswerDetailsContract.View. The request is keyed by page id, the current
 * student's id and the user notebook id. A response with no data is reported as a failure carrying
 * the server's message.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.bean.NoteBookAnswerInfoBean;
import com.welvador.toc.presenter.contract.NoteBookAnswerDetailsContract;
import com.calraren.network.common.base.httplibrary.LoadingHttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.RxPresenter;
import com.calraren.network.common.utils.UserHelper;

import io.reactivex.disposables.Disposable;

public class NoteBookAnswerDetailsPresenter extends RxPresenter<NoteBookAnswerDetailsContract.View> implements NoteBookAnswerDetailsContract.Presenter {

    /**
     * Api proxy built from RetrofitHelper with the same base URL the other presenters use.
     */
    private Api api = RetrofitHelper.getRetrofit("https://edu-server.example:4443").create(Api.class);


    /**
     * The student id comes from UserHelper at call time, so only the page and notebook ids are
     * supplied by the caller.
     */
    @Override
    public void getUserNoteBookAnswerInfo(int pageId, String userNoteBookId) {
        api.getUserNoteBookAnswerInfo(pageId, UserHelper.INSTANCE.getStudentInfo().getStudentId(), userNoteBookId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse<NoteBookAnswerInfoBean>>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        // Hands the request's Disposable to addSubscribe.
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse<NoteBookAnswerInfoBean> t) {
                        if (mView != null) {
                            // Null data counts as failure: the view receives false with the
                            // server's resp_msg; on success the message is empty.
                            if (t.getData() != null) {
                                mView.getUserNoteBookAnswerInfo(true, t.getData(), "");
                            } else {
                                mView.getUserNoteBookAnswerInfo(false, null, t.getResp_msg());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (mView != null) {
                            // Transport or parse errors pass the throwable's message to the view.
                            mView.getUserNoteBookAnswerInfo(false, null, e.getMessage());
                        }
                    }

                });
    }
}
