/*
 * Loads the list of programming exercises for a chapter on the strengthening-exercise screen. It
 * builds a JSON body from the chapter id, the logged-in student's id and type 1, and posts it
 * through the shared Api. The result goes to the view with a success flag and the server message.
 * The request is scheduled by RxUtil and its Disposable is registered with addSubscribe.
 * SynchronousExercisePresenter sends the same request with type 0, and that value is the only
 * difference.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.bean.ProgrammingExercisesListBean;
import com.welvador.toc.presenter.contract.StrengthenExerciseContract;
import com.calraren.network.common.base.httplibrary.LoadingHttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.RxPresenter;
import com.calraren.network.common.utils.GsonUtil;
import com.calraren.network.common.utils.UserHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class StrengthenExercisePresenter extends RxPresenter<StrengthenExerciseContract.View> implements StrengthenExerciseContract.Presenter {

    private Api api;

    public StrengthenExercisePresenter() {
        Retrofit retrofit = RetrofitHelper.getRetrofit("https://server.example:4443");
        api = retrofit.create(Api.class);
    }

    @Override
    public void getProgrammingExercisesList(String chapterId) {
        HashMap<String,Object> param = new HashMap<>();
        param.put("chapterInfoId", chapterId);
        // The student id comes from getUserInfo().getStudentClassVo(), not from getStudentInfo as
        // in the payment presenter, so user info and its StudentClassVo must be set before this
        // call.
        param.put("studentId", UserHelper.INSTANCE.getUserInfo().getStudentClassVo().getStudentId());
        // type 1 marks this list; the synchronous-exercise presenter sends 0 in an otherwise
        // identical body.
        param.put("type", 1);

        // Gson writes the map as JSON text, for example
        // {"chapterInfoId":"12","studentId":...,"type":1}. HashMap key order is not fixed, which
        // JSON does not depend on.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.string(param));

        api.getProgrammingExercisesList(body)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse<ProgrammingExercisesListBean>>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse<ProgrammingExercisesListBean> base) {
                        if (mView != null) {
                            // Success requires a non-null payload. Otherwise the view gets false,
                            // null data and the server message.
                            if (base != null && base.getData() != null){
                                mView.getProgrammingExercisesList(true, base.getData(), base.getResp_msg());
                            }else {
                                mView.getProgrammingExercisesList(false, null, base.getResp_msg());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (mView != null) {
                            mView.getProgrammingExercisesList(false, null, e.getMessage());
                        }
                    }
                });
    }
}
