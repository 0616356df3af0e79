/*
 * Manages the user's notebook list: it fetches the list and runs four write actions (create,
 * delete, rename, set default) for the attached NoteBookContract.View. Each request reads the
 * current student from UserHelper where needed, passes through RxUtil.rxSchedulerHelper(), and
 * registers its Disposable via addSubscribe. The list call answers through getNoteBookList. All
 * four write calls answer through updateUserNoteBookSuccess with the same arguments, so the
 * callback alone does not say which action finished.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.bean.NoteBookListBean;
import com.welvador.toc.presenter.contract.NoteBookContract;
import com.calraren.network.common.base.httplibrary.LoadingHttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.RxPresenter;
import com.calraren.network.common.utils.RxMapBuild;
import com.calraren.network.common.utils.UserHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.RequestBody;

public class NoteBookPresenter extends RxPresenter<NoteBookContract.View> implements NoteBookContract.Presenter {

    /**
     * Api proxy from RetrofitHelper, built per presenter against the shared base URL.
     */
    private Api api = RetrofitHelper.getRetrofit("https://edu-server.example:4443").create(Api.class);

    /**
     * Requests the notebooks for the student id held by UserHelper when the call is made.
     */
    @Override
    public void getNoteBookList() {
        api.getNoteBookList(UserHelper.INSTANCE.getStudentInfo().getStudentId())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse<List<NoteBookListBean>>>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse<List<NoteBookListBean>> t) {
                        if (mView != null) {
                            // The data is passed through unchecked with an empty message; a null
                            // list is not turned into a failure here.
                            mView.getNoteBookList(true, t.getData(), "");
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (mView != null) {
                            // Failure reports false, null data and the throwable's message.
                            mView.getNoteBookList(false, null, e.getMessage());
                        }
                    }

                });
    }

    /**
     * Sends the same body as the Mine screen's creation call except that type is 0 here, and the
     * success message is empty instead of a fixed text.
     */
    @Override
    public void notarizeUserNewNoteBook(String noteBookId) {
        RequestBody requestBody = RxMapBuild.created()
                .put("noteBookId", noteBookId)
                .put("type", 0)
                .put("userId", UserHelper.INSTANCE.getStudentInfo().getStudentId())
                .put("userName", UserHelper.INSTANCE.getStudentInfo().getStudentName())
                .buildRequestBody();


        api.notarizeUserNewNoteBook(requestBody)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse t) {
                        if (mView != null) {
                            // Success passes the raw response, so the view has to refresh or
                            // re-query the list itself.
                            mView.updateUserNoteBookSuccess(true, t, "");
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (mView != null) {
                            mView.updateUserNoteBookSuccess(false, null, e.getMessage());
                        }
                    }

                });
    }

    /**
     * Deletion sends only the notebook id, with no student id attached.
     */
    @Override
    public void deleteUserNoteBook(String id) {
        api.deleteUserNoteBook(id)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse t) {
                        if (mView != null) {
                            // Success here is indistinguishable in the callback from a create,
                            // rename or default change.
                            mView.updateUserNoteBookSuccess(true, t, "");
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (mView != null) {
                            mView.updateUserNoteBookSuccess(false, null, e.getMessage());
                        }
                    }

                });
    }

    /**
     * The rename body carries the notebook id, the new name and the current student id.
     */
    @Override
    public void updateUserNoteBookName(String id, String noteBookName) {
        RequestBody requestBody = RxMapBuild.created()
                .put("id", id)
                .put("noteBookName", noteBookName)
                .put("userId", UserHelper.INSTANCE.getStudentInfo().getStudentId())
                .buildRequestBody();


        // The name is sent as given, and no check on empty or duplicate names is made before the
        // request.
        api.updateUserNoteBookName(requestBody)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse t) {
                        if (mView != null) {
                            mView.updateUserNoteBookSuccess(true, t, "");
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (mView != null) {
                            mView.updateUserNoteBookSuccess(false, null, e.getMessage());
                        }
                    }

                });
    }

    /**
     * Marks the notebook with this id as the default, sending it with the current student id.
     */
    @Override
    public void updateUserNoteBookDefault(String id) {
        RequestBody requestBody = RxMapBuild.created()
                .put("id", id)
                .put("userId", UserHelper.INSTANCE.getStudentInfo().getStudentId())
                .buildRequestBody();

        api.updateUserNoteBookDefault(requestBody)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse t) {
                        if (mView != null) {
                            // Same callback and arguments as the other write actions on success.
                            mView.updateUserNoteBookSuccess(true, t, "");
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (mView != null) {
                            // Failure reports false with the throwable's message, matching the
                            // other write actions.
                            mView.updateUserNoteBookSuccess(false, null, e.getMessage());
                        }
                    }

                });
    }
}
