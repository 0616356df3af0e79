/*
 * Binds BluetoothActivity's back row, service button, list and container by id into its fields,
 * and sends clicks on the first two to the activity's onClick. unbind sets those fields to null
 * and removes both listeners, and it may run only once per binding.
 */
package com.welvador.toc.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;
import com.calraren.network.common.base.widget.RoundTextView;

public class BluetoothActivity_ViewBinding implements Unbinder {
  private BluetoothActivity target;

  private View llTipBackClickView;

  private View tvServiceClickView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set.
   */
  public BluetoothActivity_ViewBinding(BluetoothActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothActivity_ViewBinding(final BluetoothActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched once, cast into the field and kept in llTipBackClickView, so unbind can
    // still reach it after target.llTipBack is cleared.
    view = Utils.findRequiredView(source, R.id.ll_tip_back, "field 'llTipBack' and method 'onClick'");
    target.llTipBack = Utils.castView(view, R.id.ll_tip_back, "field 'llTipBack'", LinearLayout.class);
    llTipBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onClick'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", RoundTextView.class);
    tvServiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BluetoothActivity target = this.target;
    // A repeated unbind throws here instead of touching the click views, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTipBack = null;
    target.tvService = null;
    target.mRv = null;
    target.mLl = null;

    llTipBackClickView.setOnClickListener(null);
    llTipBackClickView = null;
    tvServiceClickView.setOnClickListener(null);
    tvServiceClickView = null;
  }
}
