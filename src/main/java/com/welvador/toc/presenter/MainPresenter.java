/*
 * Checks whether the server offers a newer app version than the installed one and tells the view
 * only when it does. Both version names are stripped of dots, parsed as integers and compared. An
 * equal or lower server version ends with a log line and no view call. A failed request is passed
 * to the view with the error message.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.bean.UpdateBean;
import com.welvador.toc.presenter.contract.MainContract;
import com.calraren.network.common.base.httplibrary.LoadingHttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.RxPresenter;
import com.calraren.network.common.utils.EmptyUtils;
import com.calraren.network.common.utils.LogUtils;
import com.calraren.network.common.utils.Utils;

import io.reactivex.disposables.Disposable;

public class MainPresenter extends RxPresenter<MainContract.View> implements MainContract.Presenter {
    private Api api = RetrofitHelper.getRetrofit("https://api.example:4443").create(Api.class);

    @Override
    public void getLastAppVersion() {
        api.getLastAppVersion()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse<UpdateBean>>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse<UpdateBean> response) {
                        // Nothing happens when the view is gone or the response carries no data.
                        if (mView != null && EmptyUtils.isNotEmpty(response.getData())) {
//                            只有当前服务版本高于安装版本数字才进入应用更新
                            String currentVersionName = null;
                            try {
                                // The installed version name is read from PackageManager for this
                                // app's own package; an exception is printed and leaves the value
                                // null.
                                currentVersionName = Utils.getApp().getPackageManager().
                                        getPackageInfo(Utils.getApp().getPackageName(), 0).versionName;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //获取最新版本的版本号
                            final String versionName = response.getData().getVersionName();
                            // A response without a version name ends the check without notifying
                            // the view.
                            if (versionName == null) {
                                return;
                            }
                            //将两个版本号的 . 取消 ，转化为数字
                            String versionN1 = currentVersionName.replace(".", "");
                            // Dropping the dots turns "1.2.3" into 123 and "1.3.0" into 130; since
                            // 130 is greater than 123, that case goes on to notify the view.
                            String versionN2 = versionName.replace(".", "");
                            LogUtils.file("检测App版本更新 version compare new:" + versionName + " VS old:" + currentVersionName);
                            //当前版本的版本号小于最新版本的版本号的时候更新
                            if (Integer.parseInt(versionN2) <= Integer.parseInt(versionN1)) {
                                LogUtils.fileI("检测App版本更新 no need to update");
                                return;
                            }
                            // A strictly higher server number reaches the view as success with the
                            // update data and the server message.
                            mView.getLastAppVersion(true, response.getData(), response.getResp_msg());
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mView != null) {
                            mView.getLastAppVersion(false, null, throwable.getMessage());
                        }
                    }
                });
    }
}
