/*
 * Shows the forgot-password layout and nothing else: presenter creation and initEventAndData are
 * empty, and getIntent builds a plain Intent with no extras.
 */
package com.welvador.toc.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.welvador.toc.R;
import com.welvador.toc.presenter.ForgotPasswordPresenter;
import com.welvador.toc.presenter.contract.ForgotPasswordContract;
import com.calraren.network.common.base.activity.MVPActivity;

public class ForgotPasswordActivity extends MVPActivity<ForgotPasswordPresenter> implements ForgotPasswordContract.View {


    @Override
    protected void createPresenter() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void initEventAndData() {

    }

    public static Intent getIntent(Context context) {
        return new Intent(context, ForgotPasswordActivity.class);
    }
}
