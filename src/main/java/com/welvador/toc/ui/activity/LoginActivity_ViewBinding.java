/*
 * Binds the login screen's views to LoginActivity's fields and sends clicks on the switch, code,
 * submit and forgot-password views to target.onClick. The constructor finds each view by id under
 * a root view and casts it to the field's type. It keeps the clickable views in their own fields
 * so unbind can later detach their listeners. unbind then clears the activity's fields and these
 * view fields, and it may run only once per binding.
 */
package com.welvador.toc.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;
import com.welvador.toc.widget.ClearEditText;
import com.calraren.network.common.base.widget.RoundTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first by unbind; null here means the bindings were already
   * released.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's own field is nulled
   * separately.
   */
  private View tvLoginSwitchView;

  private View tvLoginCodeView;

  private View tvLoginSubmitView;

  private View tvLoginForgotPasswordView;

  /**
   * Uses the window's decor view as the lookup root, so every id must be in the activity's content
   * hierarchy.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.cetLoginName = Utils.findRequiredViewAsType(source, R.id.cet_login_name, "field 'cetLoginName'", ClearEditText.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    // findRequiredView throws if the id is absent from source, so a layout missing any bound view
    // fails at bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.tv_login_switch, "field 'tvLoginSwitch' and method 'onClick'");
    target.tvLoginSwitch = Utils.castView(view, R.id.tv_login_switch, "field 'tvLoginSwitch'", TextView.class);
    tvLoginSwitchView = view;
    // The debouncing listener drops rapid repeat taps, and it hands the tapped view to
    // target.onClick so the activity can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_code, "field 'tvLoginCode' and method 'onClick'");
    target.tvLoginCode = Utils.castView(view, R.id.tv_login_code, "field 'tvLoginCode'", RoundTextView.class);
    tvLoginCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox is bound without a listener, so its state is read from the field and no click
    // callback fires for it.
    target.cbLogin = Utils.findRequiredViewAsType(source, R.id.cb_login, "field 'cbLogin'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_login_submit, "field 'tvLoginSubmit' and method 'onClick'");
    target.tvLoginSubmit = Utils.castView(view, R.id.tv_login_submit, "field 'tvLoginSubmit'", TextView.class);
    tvLoginSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forgot_password, "field 'tv_login_forgot_password' and method 'onClick'");
    target.tv_login_forgot_password = Utils.castView(view, R.id.tv_login_forgot_password, "field 'tv_login_forgot_password'", TextView.class);
    tvLoginForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing this.target before anything else makes a second unbind call fail on the null check
   * instead of clearing things twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetLoginName = null;
    target.etLoginPwd = null;
    target.tvLoginSwitch = null;
    target.tvLoginCode = null;
    target.cbLogin = null;
    target.tvLoginSubmit = null;
    target.tv_login_forgot_password = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // view field itself is released.
    tvLoginSwitchView.setOnClickListener(null);
    tvLoginSwitchView = null;
    tvLoginCodeView.setOnClickListener(null);
    tvLoginCodeView = null;
    tvLoginSubmitView.setOnClickListener(null);
    tvLoginSubmitView = null;
    tvLoginForgotPasswordView.setOnClickListener(null);
    tvLoginForgotPasswordView = null;
  }
}
