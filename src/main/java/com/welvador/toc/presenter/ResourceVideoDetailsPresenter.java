/*
 * Builds a playable video address for the video screen. It first asks the server for a play token.
 * It then combines that token, the video id held by the view and the logged-in user's access token
 * into an encrypted m3u8 URL, which it passes to the view along with the position it was called
 * with. As in the other presenters, the call is scheduled through RxUtil, its Disposable is
 * registered with addSubscribe, and failures reach the same View callback with a null URL.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.presenter.contract.ResourceVideoDetailsContract;
import com.calraren.network.common.base.httplibrary.LoadingHttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.RxPresenter;
import com.calraren.network.common.utils.LogUtils;
import com.calraren.network.common.utils.UserHelper;

import io.reactivex.disposables.Disposable;

import retrofit2.Retrofit;

public class ResourceVideoDetailsPresenter extends RxPresenter<ResourceVideoDetailsContract.View> implements ResourceVideoDetailsContract.Presenter {

    private Api api;

    public ResourceVideoDetailsPresenter() {
        Retrofit retrofit = RetrofitHelper.getRetrofit("https://server.example:4443");
        api = retrofit.create(Api.class);
    }

    @Override
    public void issuePlayToken(final String videoId, final int position) {
        api.issuePlayToken()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse base) {
                        if (mView != null) {
                            LogUtils.fileI("issuePlayToken = " + base.getData());
                            // String.valueOf turns a null payload into the text "null", so the URL
                            // is built even then, and the check below decides whether it is
                            // reported.
                            String issueToken = String.valueOf(base.getData());
                            // The access token is read from UserHelper when the response arrives,
                            // so token info must be present at that point.
                            String access_token = UserHelper.INSTANCE.getTokenInfo().getAccess_token();
                            // the access token is appended only after logging
                            String videoUrlWithoutToken = "https://server.example:4443/api-sysfile/video/encryptVideo.m3u8?aliyunVideoId=" + mView.getVideoId() + "&issueToken=" + issueToken + "&type=ALIYUN";
                            String videoUrl = videoUrlWithoutToken + "&access_token=" + access_token;
                            LogUtils.fileI("获取视频地址：" + videoUrlWithoutToken);
                            // A missing payload sends false with a null URL. position is passed
                            // back in both cases so the view can match the answer to its item.
                            if (base != null && base.getData() != null){
                                mView.getPlayInfo(true, videoUrl, base.getResp_msg(), position);
                            }else {
                                mView.getPlayInfo(false, null, base.getResp_msg(), position);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (mView != null) {
                            mView.getPlayInfo(false, null, e.getMessage(), position);
                        }
                    }
                });
    }
}
