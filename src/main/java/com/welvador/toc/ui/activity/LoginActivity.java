/*
 * Signs in with a phone number plus either a password or an SMS code, sharing one input field
 * between the two modes. The switch label holds the current mode: switchLoginMethod reconfigures
 * the field from it, and submit reads it to pick the grant type. A successful login makes the
 * presenter fetch user info, and a successful fetch opens MainActivity and closes this screen. An
 * SMS request that succeeds starts a countdown on the code button. Storage permissions, once
 * granted, point LogUtils at a log directory.
 */
package com.welvador.toc.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvador.toc.R;
import com.welvador.toc.presenter.LoginPresenter;
import com.welvador.toc.presenter.contract.LoginContract;
import com.welvador.toc.widget.ClearEditText;
import com.calraren.network.common.base.activity.MVPActivity;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.httplibrary.bean.TokenBean;
import com.calraren.network.common.base.httplibrary.bean.UserInfoBean;
import com.calraren.network.common.base.widget.RoundTextView;
import com.calraren.network.common.permission.Permissions;
import com.calraren.network.common.permission.PermissionsHelper;
import com.calraren.network.common.utils.LogUtils;
import com.calraren.network.common.utils.OhCountTimer;
import com.calraren.network.common.utils.RegexUtils;
import com.calraren.network.common.utils.SimpleTextWatcher;
import com.calraren.network.common.utils.StatusBarUtil;

public class LoginActivity extends MVPActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.cet_login_name)
    ClearEditText cetLoginName;

    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;

    @BindView(R.id.tv_login_code)
    RoundTextView tvLoginCode;

    @BindView(R.id.tv_login_submit)
    TextView tvLoginSubmit;

    @BindView(R.id.tv_login_forgot_password)
    TextView tv_login_forgot_password;

    @BindView(R.id.cb_login)
    CheckBox cbLogin;

    @BindView(R.id.tv_login_switch)
    TextView tvLoginSwitch;


    /**
     * Set on every submit from the switch label, then passed to the presenter.
     */
    private String mGrantType;

    private OhCountTimer mOhCountTimer ;//短信倒计时

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void createPresenter() {

        mPresenter = new LoginPresenter();
    }

    @Override
    protected void initEventAndData() {

        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        //获取权限
        PermissionsHelper.checkPermission(this, new PermissionsHelper.IApplyPermissionCallback() {
            @Override
            public void onPermissionsGranted() {
                // Runs only on grant; if permission is denied, the log configuration is left
                // unchanged.
                String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Toc//Log/";
                LogUtils.getConfig().setDir(dir);
            }

            @Override
            public void onPermissionsDenied() {
            }
        }, Permissions.ALL);
        // Starts masked; the checkbox listener switches between masked and plain text.
        etLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // 60000 ms ticking every 1000 ms gives 60 ticks. It is handed the code button, a string
        // resource and the phone field, and is started only from getSmsFinish on success.
        mOhCountTimer = new OhCountTimer(60000L, 1000L, tvLoginCode,R.string.public_txt_getMsgCode_validate,cetLoginName);

        initListener();
    }


    /**
     * 设置监听事件
     */
    private void initListener() {

        // 登录密码是否可见
        cbLogin.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // 显示密码
                etLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                // 隐藏密码
                etLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Moves the cursor after the last character, so typing continues at the end after the
            // toggle.
            etLoginPwd.setSelection(etLoginPwd.getText().toString().length());
        });

        // Submit is enabled only while both the phone field and the password/code field are
        // non-empty; both watchers recompute this.
        SimpleTextWatcher passwordWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                tvLoginSubmit.setEnabled(!TextUtils.isEmpty(cetLoginName.getText()) && !TextUtils.isEmpty(etLoginPwd.getText()));
            }
        };
        cetLoginName.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Only enables the button: nothing here disables it again when the length drops
                // below 11.
                if (s.length() ==11) {
                    tvLoginCode.setEnabled(true);
                }
                tvLoginSubmit.setEnabled(TextUtils.isEmpty(cetLoginName.getText()) || TextUtils.isEmpty(etLoginPwd.getText()) ? false : true);
            }
        });

        etLoginPwd.addTextChangedListener(passwordWatcher);

    }


    @OnClick({R.id.tv_login_code, R.id.tv_login_submit, R.id.tv_login_forgot_password, R.id.tv_login_switch})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_code:
                // 获取验证码
                if (RegexUtils.isMobileSimple(cetLoginName.getText().toString())){
                    mPresenter.getSms(cetLoginName.getText().toString());
                }else {
                    showToast("手机号码有误，请重新输入");
                }

                break;
            case R.id.tv_login_forgot_password:// 忘记密码
                break;
            case R.id.tv_login_submit:
                // 登录
                if (tvLoginSwitch.getText().toString().contains("验证")) {
                    mGrantType = "mobile_password";
                } else {
                    mGrantType = "toc_mobile_sms";
                }
                // The result comes back through getLoginFinish.
                mPresenter.login(mGrantType, cetLoginName.getText().toString(), etLoginPwd.getText().toString());
                break;
            case R.id.tv_login_switch:// 切换验证码
                switchLoginMethod("");
                break;
            default:

                break;
        }

    }
    /**
     * 切换密码登录过验证码登录
     */
    private void switchLoginMethod(String type) {
        // The current label decides which mode to enter. "密码" is checked first, so a label
        // containing both words goes to password mode, and one containing neither changes nothing.
        // Each branch clears the field and resets its icon, hint, length limit and input type.
        String strType = tvLoginSwitch.getText().toString();
        if (strType.contains("密码")) {// 切换到密码
            tvLoginSwitch.setText(R.string.login_code_login);
            cbLogin.setVisibility(View.VISIBLE);
            tvLoginCode.setVisibility(View.GONE);
            Drawable rightDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_pwd);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            etLoginPwd.setCompoundDrawables(rightDrawable, null, null, null);

            etLoginPwd.setText("");
            etLoginPwd.setHint("密码");
            // Replaces any earlier filter, so the limit is 16 for passwords and 6 for codes.
            etLoginPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            etLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Keeps the checkbox's show/hide state when coming back to password mode. Set after the
            // input type, which masks the text again.
            etLoginPwd.setTransformationMethod(cbLogin.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        } else if (strType.contains("验证码")) {// 切换到验证码
            tvLoginSwitch.setText(R.string.login_password_login);

            cbLogin.setVisibility(View.GONE);
            tvLoginCode.setVisibility(View.VISIBLE);
            Drawable rightDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_yzm);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            etLoginPwd.setCompoundDrawables(rightDrawable, null, null, null);

            etLoginPwd.setText("");
            etLoginPwd.setHint("请输入验证码");
            etLoginPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            // Digits only, and shown in plain text because a code is not masked.
            etLoginPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
            etLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * Left empty, so presenter calls show no loading dialog on this screen; the same holds for
     * showLoadingDialog.
     */
    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showLoadingDialog(String msg) {

    }

    /**
     * 登录
     */
    @Override
    public void getLoginFinish(boolean isSuccess, TokenBean mLoginBean, String s) {
        // Success chains to the user-info request using the token; its result arrives in
        // getUserInfoFinish.
        if (isSuccess){
            mPresenter.getUserinfo(mLoginBean);
        }else {
            showToast(s);
        }
    }

    /**
     * 获取用户信息
     */
    @Override
    public void getUserInfoFinish(boolean isSuccess,UserInfoBean mLoginUserBean,String message){
        if (isSuccess){
            // 跳转到首页
            showToast("登录成功");
            // Finishing means Back from MainActivity does not return to the login screen.
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        }else{
            showToast(message);
        }
    };

    @Override
    public void getSmsFinish(boolean isSuccess, BaseResponse mSmsBean, String s) {
        // The message is shown on both outcomes; the countdown starts only on success.
        showToast(s);
        if (isSuccess)
            mOhCountTimer.start();
    }



}
