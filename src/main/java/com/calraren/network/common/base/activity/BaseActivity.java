/*
 * Base activity that registers itself with the app-wide AppManager in onCreate and removes itself
 * in onDestroy, so the manager's list matches the activities that are alive. It also keeps a
 * single loading dialog for each activity. The dialog is created on first use and reused
 * afterwards. Subclasses can override allowMultiClick and getIntervalTime to tune click handling.
 */
package com.calraren.network.common.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calraren.network.common.base.widget.dialog.DialogFactory;
import com.calraren.network.common.utils.AppManager;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    private DialogFactory.LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    /**
     * Lazily creates the dialog and then reuses it. A second call while it is showing only changes
     * its message, so repeated calls never stack dialogs.
     */
    public synchronized void showLoadingDialog(String loadingMsg) {
        if (null == mLoadingDialog) {
            mLoadingDialog = DialogFactory.getLoadingDialog(this);
        }
        mLoadingDialog.setMessage(loadingMsg);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public synchronized void dismissLoadingDialog() {
        // Does nothing if no dialog was ever created or if it is already hidden.
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * 是否允许点击多个View
     */
    public boolean allowMultiClick() {
        return false;
    }

    /**
     * 设置快速点击的间隔时间（单位毫秒）
     */
    public long getIntervalTime() {
        return 500;
    }

    private long mLastClickTime;

    /*** 是否快速点击 */
    private boolean isFastClick() {
        // The time of every call is recorded, so each click is compared with the one before it.
        // For example, with the default 500 ms interval, a click 300 ms after the previous one
        // returns true, and one 700 ms later returns false.
        long currentTime = System.currentTimeMillis();
        boolean isFastDoubleClick = (currentTime - mLastClickTime) < getIntervalTime();
        mLastClickTime = currentTime;
        return isFastDoubleClick;
    }
}
