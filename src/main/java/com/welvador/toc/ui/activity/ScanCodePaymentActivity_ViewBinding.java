/*
 * Binds the toolbar back layout and the QR image view into the payment activity's fields.
 * Debounced clicks on the back layout are routed to the activity's onClick. unbind() nulls both
 * fields and detaches the listener, and it throws if called again.
 */
package com.welvador.toc.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;

public class ScanCodePaymentActivity_ViewBinding implements Unbinder {
  private ScanCodePaymentActivity target;

  private View toolbarBackView;

  public ScanCodePaymentActivity_ViewBinding(ScanCodePaymentActivity target) {
    // Uses the decor view as root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ScanCodePaymentActivity_ViewBinding(final ScanCodePaymentActivity target, View source) {
    this.target = target;

    View view;
    // The back view is kept in toolbarBackView so unbind() can detach its listener after the fields
    // are cleared.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
    target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", RelativeLayout.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScanCodePaymentActivity target = this.target;
    // A repeated unbind() throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_back = null;
    target.iv_qrcode = null;

    // Detaching the listener stops later clicks from calling into the activity whose fields were
    // just cleared.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
