/*
 * Binds AddressActivity's four annotated views by id and sends clicks on its two layouts to its
 * onClick through a debouncing listener. unbind clears those fields and removes the listeners, and
 * it may run only once. The two click views are kept so their listeners can be removed later.
 */
package com.welvador.toc.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  private View llTipBackView;

  private View llAddressSubmitView;

  public AddressActivity_ViewBinding(AddressActivity target) {
    // Uses the window's decor view as the root when searching for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and the method, when the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.ll_tip_back, "field 'llTipBack' and method 'onClick'");
    target.llTipBack = Utils.castView(view, R.id.ll_tip_back, "field 'llTipBack'", LinearLayout.class);
    llTipBackView = view;
    // The debouncing listener drops repeat clicks that come too fast before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address_submit, "field 'llAddressSubmit' and method 'onClick'");
    target.llAddressSubmit = Utils.castView(view, R.id.ll_address_submit, "field 'llAddressSubmit'", LinearLayout.class);
    llAddressSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AddressActivity target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTipBack = null;
    target.llAddressSubmit = null;
    target.mRv = null;
    target.srl = null;

    // Removes the click listeners so these views no longer point to the activity.
    llTipBackView.setOnClickListener(null);
    llTipBackView = null;
    llAddressSubmitView.setOnClickListener(null);
    llAddressSubmitView = null;
  }
}
