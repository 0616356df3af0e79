/*
 * Builds the menu rows for the user's "Mine" screen and runs two network actions, an app update
 * check and a notebook creation request, reporting each result back to the attached
 * MineContract.View. Each request passes through RxUtil.rxSchedulerHelper() and is subscribed with
 * a LoadingHttpSubscribe built on mView. Its Disposable is handed to addSubscribe in onStart.
 * Every callback checks mView first, so a result that arrives while no view is attached is
 * dropped.
 */
package com.welvador.toc.presenter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.welvador.toc.R;
import com.welvador.toc.api.Api;
import com.welvador.toc.bean.CommonItemBean;
import com.welvador.toc.bean.UpdateBean;
import com.welvador.toc.presenter.contract.MineContract;
import com.calraren.network.common.base.httplibrary.LoadingHttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.RxPresenter;
import com.calraren.network.common.utils.EmptyUtils;
import com.calraren.network.common.utils.LogUtils;
import com.calraren.network.common.utils.RxMapBuild;
import com.calraren.network.common.utils.UserHelper;
import com.calraren.network.common.utils.Utils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class MinePresenter extends RxPresenter<MineContract.View> implements MineContract.Presenter {

    /**
     * Each presenter builds its own Api proxy from RetrofitHelper against the same base URL, so an
     * endpoint change has to be made in every presenter.
     */
    private Api api = RetrofitHelper.getRetrofit("https://edu-server.example:4443").create(Api.class);

    /**
     * Builds a new list on every call, with six rows, all of type 1: notebook, my orders, address
     * management, my smart pen, check for update and log out.
     */
    @Override
    public List<CommonItemBean> getData(Context context) {
        List<CommonItemBean> list = new ArrayList<>();
        list.add(new CommonItemBean(1, "笔记本", "", R.mipmap.icon_note, ContextCompat.getColor(context, R.color.public_333333)));
        list.add(new CommonItemBean(1, "我的订单", "", R.mipmap.icon_mine_order, ContextCompat.getColor(context, R.color.public_333333)));
        list.add(new CommonItemBean(1, "地址管理", "", R.mipmap.icon_mine_address, ContextCompat.getColor(context, R.color.public_333333)));
        list.add(new CommonItemBean(1, "我的智能笔", "", R.mipmap.icon_bluetooth, ContextCompat.getColor(context, R.color.public_333333)));
        // Only the update row has a subtitle, "V" followed by the local version name, so the
        // installed version is shown next to the entry.
        list.add(new CommonItemBean(1, "检查更新", "V" + Utils.getLocalVersionName(), R.mipmap.icon_mine_update, ContextCompat.getColor(context, R.color.public_333333)));
        // The log out row uses the red colour resource; every other row uses the same dark grey
        // resource.
        list.add(new CommonItemBean(1, "退出登录", "", R.mipmap.icon_logout, ContextCompat.getColor(context, R.color.public_red_FF3C3C)));
        return list;
    }

    /**
     * Always answers through mView.getLastAppVersion. Only the branch where the server version is
     * numerically higher passes true, the update data and the server's message; every other
     * outcome passes false with null data.
     */
    @Override
    public void getLastAppVersion() {
        api.getLastAppVersion()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse<UpdateBean>>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        // Registers the subscription with the presenter's addSubscribe so the
                        // presenter holds the request's Disposable.
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse<UpdateBean> t) {
                        if (mView != null) {
                            // An empty data payload is reported as "already the latest version",
                            // not as a failure.
                            if (EmptyUtils.isNotEmpty(t.getData())) {
                                String oldVersion = null;
                                try {
                                    // Reads the installed versionName from the package manager; if
                                    // that throws, the stack trace is printed and oldVersion stays
                                    // null.
                                    oldVersion = Utils.getApp().getPackageManager()
                                            .getPackageInfo(Utils.getApp().getPackageName(), 0).versionName;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String newVersion = t.getData().getVersionName();
                                // A response without a version name is also treated as "already
                                // the latest version".
                                if (newVersion == null) {
                                    mView.getLastAppVersion(false, null, "您已是最新版本了");
                                } else {
                                    // versions are compared as numbers after removing the dots
                                    String newVersionTemp = newVersion.replace(".", "");
                                    String oldVersionTemp = oldVersion.replace(".", "");
                                    LogUtils.file("检测App版本更新 version compare new:" + newVersion + " VS old:" + oldVersion);
                                    // For example, server "2.1.0" becomes 210 and installed
                                    // "2.0.9" becomes 209; since 210 > 209 the view is told an
                                    // update exists, while equal numbers fall to the else branch.
                                    if (Integer.parseInt(newVersionTemp) > Integer.parseInt(oldVersionTemp)) {
                                        mView.getLastAppVersion(true, t.getData(), t.getResp_msg());
                                    } else {
                                        LogUtils.fileI("检测App版本更新 no need to update");
                                        mView.getLastAppVersion(false, null, "您已是最新版本了");
                                    }
                                }
                            } else {
                                mView.getLastAppVersion(false, null, "您已是最新版本了");
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (mView != null) {
                            // Network or parse failures reach the view as false, with the
                            // throwable's message as the text.
                            mView.getLastAppVersion(false, null, e.getMessage());
                        }
                    }

                });
    }

    /**
     * Sends type 1 together with the current student's id and name, which are read from UserHelper
     * when the call is made.
     */
    @Override
    public void notarizeUserNewNoteBook(String noteBookId) {
        RequestBody requestBody = RxMapBuild.created()
                .put("noteBookId", noteBookId)
                .put("type", 1)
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
                            // On success the view gets the raw response and a fixed "notebook
                            // created successfully" message.
                            mView.updateUserNoteBookSuccess(true, t, "笔记本创建成功！");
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
}
