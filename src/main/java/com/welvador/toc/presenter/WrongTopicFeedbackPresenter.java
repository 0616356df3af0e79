/*
 * Loads a chapter's feedback question list and submits a student's answers to it.
 * getFeedbackDetails builds one JSON body from the chapter, the current student and a type, then
 * picks one of two endpoints by source. submitFeedback turns each item into a JSON object and
 * posts them all as one array. Both register their subscriptions through addSubscribe and report
 * to the view only while mView is non-null. The student ID is read from UserHelper on each call,
 * so user info must be loaded before either call runs.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.bean.FeedBackDetailsBean;
import com.welvador.toc.bean.WrongTopicResultBean;
import com.welvador.toc.presenter.contract.WrongTopicFeedbackContract;
import com.calraren.network.common.base.httplibrary.HttpSubscribe;
import com.calraren.network.common.base.httplibrary.LoadingHttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.RxPresenter;
import com.calraren.network.common.utils.EmptyUtils;
import com.calraren.network.common.utils.GsonUtil;
import com.calraren.network.common.utils.LogUtils;
import com.calraren.network.common.utils.UserHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WrongTopicFeedbackPresenter extends RxPresenter<WrongTopicFeedbackContract.View> implements WrongTopicFeedbackContract.Presenter {

    private Api api;
    private ArrayList<WrongTopicResultBean> mResults;

    public WrongTopicFeedbackPresenter(){
        /**
         * Creates the wrong question book feedback page's presenter
         */
        this.api = RetrofitHelper.getRetrofit("https://api.example:4443").create(Api.class);

    }


    @Override
    public void getFeedbackDetails(String chapterInfoId, int type, int source) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("chapterInfoId", chapterInfoId);
        // The student ID comes from the logged-in user's class info, so this chain needs
        // UserHelper to hold user info with a student class entry.
        params.put("studentId", UserHelper.INSTANCE.getUserInfo().getStudentClassVo().getStudentId());
        params.put("type", type);
        //转成JSON字符串
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.string(params));
        // Source 1 uses the wrong-question details endpoint; any other value, including 0, uses
        // the feedback details endpoint. Both branches share the same body, subscriber logic and
        // view callback.
        if(1 == source){
            api.getDetailsOfTheWrongQuestions(requestBody).compose(RxUtil.rxSchedulerHelper()).subscribe(new LoadingHttpSubscribe<BaseResponse<List<FeedBackDetailsBean>>>(mView) {
                @Override
                public void onStart(Disposable s) {
                    addSubscribe(s);
                }

                @Override
                public void onSucceed(BaseResponse<List<FeedBackDetailsBean>> baseBody) {
                    if (mView != null) {
                        // A null response or an empty data list is reported as a failure with a
                        // fixed no-data message instead of the server's message, so the view never
                        // gets success true with an empty list.
                        if (baseBody != null && EmptyUtils.isNotEmpty(baseBody.getData())) {
                            mView.getFeedbackDetails(true, baseBody.getData(), baseBody.getResp_msg());
                        } else {
                            mView.getFeedbackDetails(false, null, "暂无数据");
                        }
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
                        mView.getFeedbackDetails(false, null, e.getMessage());
                    }
                }
            });
        }else {
            api.getFeedbackDetails(requestBody).compose(RxUtil.rxSchedulerHelper()).subscribe(new LoadingHttpSubscribe<BaseResponse<List<FeedBackDetailsBean>>>(mView) {
                @Override
                public void onStart(Disposable s) {
                    addSubscribe(s);
                }

                @Override
                public void onSucceed(BaseResponse<List<FeedBackDetailsBean>> baseBody) {
                    if (mView != null) {
                        if (baseBody != null && EmptyUtils.isNotEmpty(baseBody.getData())) {
                            mView.getFeedbackDetails(true, baseBody.getData(), baseBody.getResp_msg());
                        } else {
                            mView.getFeedbackDetails(false, null, "暂无数据");
                        }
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
                        mView.getFeedbackDetails(false, null, e.getMessage());
                    }
                }
            });
        }

    }

    @Override
    public void submitFeedback(final String chapterInfoId, final int type, final List<FeedBackDetailsBean> feedBackDetailsBeans) {
        // The try covers only the JSONException from building the array; if that is thrown, the
        // request is never sent and the view gets no callback.
        try {
            JSONArray jsonArray = new JSONArray();
            // Each bean becomes one JSON object that repeats the chapter, student and type, so a
            // list of 3 beans yields an array of 3 objects, and an empty list posts an empty
            // array.
            for (int i = 0; i < feedBackDetailsBeans.size(); i++) {
                JSONObject json =new JSONObject();

                json.put("chapterInfoId", chapterInfoId);
                json.put("studentId", UserHelper.INSTANCE.getUserInfo().getStudentClassVo().getStudentId());
                json.put("questionId",feedBackDetailsBeans.get(i).getId());
                json.put("type",type);
                if(feedBackDetailsBeans.get(i).getIsAnswer()){
                    // For answered items the last character of the multi-select answer is dropped,
                    // so a 4-character string sends its first 3 characters; the answer string must
                    // therefore be non-empty.
                    json.put("studentAnswer",feedBackDetailsBeans.get(i).getMultSelectAnswer().substring(0, feedBackDetailsBeans.get(i).getMultSelectAnswer().length() - 1));
                }else {
                    // Unanswered items send the string "0" as their answer.
                    json.put("studentAnswer","0");
                }
                jsonArray.put(json);
            }
            LogUtils.fileI( "提交错题反馈答案："+jsonArray.toString());
            //转成JSON字符串
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray.toString());
            // HttpSubscribe here is built without the view, unlike the LoadingHttpSubscribe used
            // for loading.
            api.submitFeedback(requestBody).compose(RxUtil.rxSchedulerHelper()).subscribe(new HttpSubscribe<BaseResponse>() {
                @Override
                public void onStart(Disposable s) {
                    addSubscribe(s);
                }

                @Override
                public void onSucceed(BaseResponse baseBody) {
                    if (mView != null) {
                        // Success passes on the raw response with a fixed success message; the
                        // response data is not inspected.
                        mView.submitFeedback(true, baseBody,"提交成功！");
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
                        mView.submitFeedback(false, null, e.getMessage());
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
