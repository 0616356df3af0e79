/*
 * MVP base activity. onCreate sets the layout from getLayout, registers with AppManager, binds
 * ButterKnife views, stores mContext, asks the subclass to create mPresenter, attaches it as the
 * view, and only then calls initEventAndData. As a result, views, context and presenter are all
 * ready when subclass setup runs. onDestroy detaches the presenter and unbinds the views. The
 * class also overrides the loading-dialog methods with its own dialog field, and shows toasts
 * through ToastUtils.
 */
package com.calraren.network.common.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calraren.network.common.base.mvp.BasePresenter;
import com.calraren.network.common.base.mvp.BaseView;
import com.calraren.network.common.base.widget.dialog.DialogFactory;
import com.calraren.network.common.utils.AppManager;
import com.calraren.network.common.utils.ToastUtils;

/**
 * 基于MVP架构的Activity基类
 */
public abstract class MVPActivity<T extends BasePresenter> extends BaseActivity implements BaseView {


    private DialogFactory.LoadingDialog mLoadingDialog;

    /**
     * 当前Presenter
     */
    protected T mPresenter;
    protected Activity mContext;
    private Unbinder mUnBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks up views in
        // that content.
        setContentView(getLayout());
        AppManager.getAppManager().addActivity(this);
        mUnBinder = ButterKnife.bind(this);
        mContext=this;
        // createPresenter is expected to assign mPresenter. If it is left null, attach and detach
        // are both skipped.
        createPresenter();
        if (null != mPresenter) {
            mPresenter.attachView(this);
        }
        initEventAndData();
    }


    /**
     * 获取布局id
     */
    protected abstract int getLayout();

    /**
     * 创建presenter
     */
    protected abstract void createPresenter();

    /**
     * 初始化View和数据
     */
    protected abstract void initEventAndData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.detachView();
        }
        // mUnBinder is set in onCreate. Unbinding drops the references to the bound views.
        mUnBinder.unbind();
        AppManager.getAppManager().removeActivity(this);
    }

    @Override
    public synchronized void showLoadingDialog(String loadingMsg) {
        // On reuse, the new message replaces the old one; a null or empty one gives "".
        if (null == mLoadingDialog) {
            mLoadingDialog = DialogFactory.getLoadingDialog(this);
            // On first creation, a null message leaves the dialog's default text, while an empty
            // string is still set.
            if (null != loadingMsg) {
                mLoadingDialog.setMessage(loadingMsg);
            }
        } else {
            if (TextUtils.isEmpty(loadingMsg)) {
                mLoadingDialog.setMessage("");
            } else {
                mLoadingDialog.setMessage(loadingMsg);
            }
        }
        // Showing happens only when the dialog is hidden, so repeated calls just change the
        // message.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public synchronized void dismissLoadingDialog() {
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * 显示Toast
     */
    public final void showToast(String msg) {
        ToastUtils.showCustomToast(msg);
    }

    public final void showLongToast(String msg) {
        ToastUtils.showCustomToast(msg);
    }

}
