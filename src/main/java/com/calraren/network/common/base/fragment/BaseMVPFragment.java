/*
 * Gives MVP fragments a lifecycle in which the root view is inflated and bound once, the subclass
 * creates its presenter and wires the view, and data loading starts on the first resume. The
 * presenter is attached once, when the view is first created, and detached only when the fragment
 * itself is destroyed, matching the kept root view. A loading dialog is created lazily per
 * fragment and reused for later messages.
 */
package com.calraren.network.common.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calraren.network.common.base.mvp.BasePresenter;
import com.calraren.network.common.base.mvp.BaseView;
import com.calraren.network.common.base.widget.dialog.DialogFactory;
import com.calraren.network.common.utils.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基于MVP架构的Fragment基类，首次可见时调用 load()。
 * The view is made and initialised once per fragment instance and kept when a pager drops and
 * rebuilds it, so initEventAndData and load run once and a page that comes back keeps its content.
 */
public abstract class BaseMVPFragment<T extends BasePresenter> extends BaseFragment implements BaseView {

    protected T mPresenter;
    private Unbinder mUnBinder;
    private DialogFactory.LoadingDialog mLoadingDialog;
    private boolean mLoaded;
    private View mRootView;
    private boolean mInitialised;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // First creation inflates and binds; later calls reuse the same view and detach it from
        // any old container, since a view can have only one parent.
        if (null == mRootView) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            mUnBinder = ButterKnife.bind(this, mRootView);
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips presenter setup and initialisation when the kept view is shown again.
        if (mInitialised) {
            return;
        }
        mInitialised = true;
        // initInject must assign mPresenter before it is attached here.
        initInject();
        if (null != mPresenter) {
            mPresenter.attachView(this);
        }
        initEventAndData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs load on the first resume only, not on each return.
        if (!mLoaded) {
            mLoaded = true;
            load();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a showing dialog together with the view, so it is not left open over a page that
        // is gone.
        dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            // Detached here rather than in onDestroyView because the root view and its bindings
            // live as long as the fragment.
            mPresenter.detachView();
        }
        if (null != mUnBinder) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        // Without an attached activity there is no context to build the dialog, so nothing is
        // shown.
        if (null == getActivity()) {
            return;
        }
        if (null == mLoadingDialog) {
            mLoadingDialog = DialogFactory.getLoadingDialog(getActivity());
        }
        mLoadingDialog.setMessage(TextUtils.isEmpty(msg) ? "" : msg);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        ToastUtils.showCustomToast(msg);
    }

    protected abstract int getLayoutId();

    /**
     * 创建 mPresenter
     */
    protected abstract void initInject();

    protected abstract void initEventAndData();

    /**
     * 首次可见时加载数据
     */
    protected abstract void load();
}
