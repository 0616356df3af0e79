/*
 * Fetches one page of a user notebook's details and hands the page to the attached
 * NoteBookDetailsContract.View. The request body nests a query map (notebook id and current
 * student id) beside the page number and a fixed page size. Success forwards the response data as
 * it is, and failure forwards the error message.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.bean.ListBean;
import com.welvador.toc.bean.NoteBookDetailsPageListBean;
import com.welvador.toc.presenter.contract.NoteBookDetailsContract;
import com.calraren.network.common.base.httplibrary.LoadingHttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.RxPresenter;
import com.calraren.network.common.utils.RxMapBuild;
import com.calraren.network.common.utils.UserHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class NoteBookDetailsPresenter extends RxPresenter<NoteBookDetailsContract.View> implements NoteBookDetailsContract.Presenter {

    /**
     * Api proxy built from RetrofitHelper against the shared base URL.
     */
    private Api api = RetrofitHelper.getRetrofit("https://edu-server.example:4443").create(Api.class);


    /**
     * current is the page number supplied by the caller; size is fixed at 10, so page 3 asks for
     * items 21 to 30 if the server counts pages from 1.
     */
    @Override
    public void getNoteBookDetailsPageList(String userNoteBookId, int current) {
        // The filter fields travel inside a nested "query" object rather than at the top level of
        // the body.
        Map<String, Object> query = new HashMap<>();
        query.put("userNoteBookId", userNoteBookId);
        query.put("userId", UserHelper.INSTANCE.getStudentInfo().getStudentId());
        RequestBody body = RxMapBuild.created()
                .put("query", query)
                .put("current", current)
                .put("size", 10)
                .buildRequestBody();
        api.getNoteBookDetailsPageList(body)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse<ListBean<NoteBookDetailsPageListBean>>>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        // Registers the Disposable through addSubscribe.
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse<ListBean<NoteBookDetailsPageListBean>> t) {
                        if (mView != null) {
                            // Forwards t.getData() with no null check and an empty message, unlike
                            // the answer details presenter, which treats null data as failure.
                            mView.getNoteBookDetailsPageList(true, t.getData(), "");
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (mView != null) {
                            // Failure sends false, null data and the throwable's message.
                            mView.getNoteBookDetailsPageList(false, null, e.getMessage());
                        }
                    }

                });
    }
}
