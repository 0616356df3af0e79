/*
 * Binds AddressDetailActivity's views by id from a source view into its fields, and routes clicks
 * on the toolbar back button, the address text and the submit text to the activity's single
 * onClick method. The constructor does every lookup and unbind reverses them, once. Each click
 * view is also kept in a field of its own, so unbind can still detach its listener after the
 * activity's fields have been cleared.
 */
package com.welvador.toc.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;
import com.welvador.toc.widget.EditTextWithDel;

public class AddressDetailActivity_ViewBinding implements Unbinder {
  private AddressDetailActivity target;

  private View toolbarBackClickView;

  private View tvAddressAddressClickView;

  private View tvSubmitClickView;

  /**
   * With no source view given, the lookups search the activity window's decor view, so the layout
   * must already be set on the window.
   */
  public AddressDetailActivity_ViewBinding(AddressDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressDetailActivity_ViewBinding(final AddressDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClick'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    toolbarBackClickView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables. It then passes
    // the clicked view on, so onClick can branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAddressName = Utils.findRequiredViewAsType(source, R.id.et_address_name, "field 'etAddressName'", EditTextWithDel.class);
    target.etAddressMobile = Utils.findRequiredViewAsType(source, R.id.et_address_mobile, "field 'etAddressMobile'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.tv_address_address, "field 'tvAddressAddress' and method 'onClick'");
    target.tvAddressAddress = Utils.castView(view, R.id.tv_address_address, "field 'tvAddressAddress'", TextView.class);
    tvAddressAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditTextWithDel.class);
    target.swDefault = Utils.findRequiredViewAsType(source, R.id.sw_default, "field 'swDefault'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressDetailActivity target = this.target;
    // A second unbind call fails here, before it can reach the click views that the first call set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarBack = null;
    target.etAddressName = null;
    target.etAddressMobile = null;
    target.tvAddressAddress = null;
    target.etDetail = null;
    target.swDefault = null;
    target.tvSubmit = null;

    // Removing the listeners releases the anonymous listeners, which capture target.
    toolbarBackClickView.setOnClickListener(null);
    toolbarBackClickView = null;
    tvAddressAddressClickView.setOnClickListener(null);
    tvAddressAddressClickView = null;
    tvSubmitClickView.setOnClickListener(null);
    tvSubmitClickView = null;
  }
}
