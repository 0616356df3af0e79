/*
 * Loads, uploads and saves a student's notebook answer page, posting each call to the Api and
 * reporting a success flag, payload and message to the matching view method. Each request applies
 * RxUtil.rxSchedulerHelper(), subscribes with a LoadingHttpSubscribe bound to the view and
 * registers its disposable in onStart. Every view callback is guarded against a detached view. The
 * student id is read from UserHelper.getStudentInfo() on each call, so student info must already
 * be stored. Two calls build JSON bodies with RxMapBuild, one uploads a file as multipart, and one
 * passes plain arguments.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.bean.NoteBookAnswerInfoBean;
import com.welvador.toc.bean.UploadVoiceToMp3Bean;
import com.welvador.toc.presenter.contract.DoNoteBookWorkContract;
import com.calraren.network.common.base.httplibrary.LoadingHttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.RxPresenter;
import com.calraren.network.common.utils.RxMapBuild;
import com.calraren.network.common.utils.TimeUtils;
import com.calraren.network.common.utils.UserHelper;

import io.reactivex.disposables.Disposable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DoNoteBookWorkPresenter extends RxPresenter<DoNoteBookWorkContract.View> implements DoNoteBookWorkContract.Presenter {
    private Api api= RetrofitHelper.getRetrofit("https://api.example:4443").create(Api.class);
    @Override
    public void getUserNoteBookAnswerInfo(int pageId) {
        // The page id and the current student id are the only values supplied; the third argument
        // is passed as null.
        api.getUserNoteBookAnswerInfo(pageId, UserHelper.INSTANCE.getStudentInfo().getStudentId(),null)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse<NoteBookAnswerInfoBean>>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse<NoteBookAnswerInfoBean> response) {
                        if (mView != null) {
                            // Success needs non-null data and then carries an empty message; a
                            // null payload is reported as failure with the server's message.
                            if (response.getData() != null) {
                                mView.getUserNoteBookAnswerInfo(true, response.getData(), "");
                            } else {
                                mView.getUserNoteBookAnswerInfo(false, null, response.getResp_msg());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mView != null) {
                            mView.getUserNoteBookAnswerInfo(false, null, throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void uploadVoiceToMp3(File file, long duration) {
        // Wraps the file as a request body typed multipart/form-data.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Sends the file under the form field "file", using the local file's own name as the
        // upload file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // The duration travels as a separate argument next to the multipart part.
        api.uploadVoiceToMp3(body, duration)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse<UploadVoiceToMp3Bean>>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse<UploadVoiceToMp3Bean> response) {
                        if (mView != null) {
                            // Same rule as the answer-info call: data present means success with
                            // an empty message, otherwise failure with the server's text.
                            if (response.getData() != null) {
                                mView.uploadVoiceToMp3(true, response.getData(), "");
                            } else {
                                mView.uploadVoiceToMp3(false, null, response.getResp_msg());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mView != null) {
                            mView.uploadVoiceToMp3(false, null, throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void submitUserNoteBookAnswerPage(int pageId, long userNoteBookId) {
        // RxMapBuild chains the key/value pairs and builds the request body; userId carries the
        // student id from UserHelper.
        RequestBody requestBody = RxMapBuild.created().put("pageId", pageId).put("userNoteBookId", userNoteBookId).put("userId", UserHelper.INSTANCE.getStudentInfo().getStudentId()).buildRequestBody();
        api.submitUserNoteBookAnswerPage(requestBody)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse response) {
                        if (mView != null) {
                            // Any successful response is passed on whole with a fixed success
                            // text; the server message is not read.
                            mView.submitUserNoteBookAnswerPage(true, response, "提交成功");
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mView != null) {
                            mView.submitUserNoteBookAnswerPage(false, null, throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void updateUserNoteBookPageInfo(int pageId, long userNoteBookId, String voiceId, long tapeStartTime, long tapeEndTime) {
        // A tape time of 0 is replaced with the current time in milliseconds. If both are 0, two
        // clock readings are sent a moment apart, and the end time is read first because its put
        // comes first. userId again carries the student id.
        RequestBody requestBody = RxMapBuild.created().put("pageId", pageId)
                .put("tapeEndTime", tapeEndTime == 0?TimeUtils.getNowMills():tapeEndTime)
                .put("tapeStartTime", tapeStartTime == 0?TimeUtils.getNowMills():tapeStartTime)
                .put("voice", voiceId)
                .put("userNoteBookId", userNoteBookId)
                .put("userId", UserHelper.INSTANCE.getStudentInfo().getStudentId())
                .buildRequestBody();
        // Sent the same way as the submit call, and on success the view gets the response with the
        // same fixed success text.
        api.updateUserNoteBookPageInfo(requestBody)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse response) {
                        if (mView != null) {
                            mView.updateUserNoteBookPageInfo(true, response, "提交成功");
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mView != null) {
                            // Failures reach the view with a null payload and the throwable's
                            // message.
                            mView.updateUserNoteBookPageInfo(false, null, throwable.getMessage());
                        }
                    }
                });
    }
}
