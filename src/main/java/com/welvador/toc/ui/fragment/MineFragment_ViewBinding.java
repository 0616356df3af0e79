/*
 * Finds MineFragment's name text, two image views, list and scan button in its inflated view, and
 * sends scan-button clicks through a debouncing listener to MineFragment.onClick. unbind clears
 * these fields, detaches the listener, and throws if it is called a second time.
 */
package com.welvador.toc.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Kept here so unbind can detach the listener after target.ivScan has already been set to null.
   */
  private View ivScanClickView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id, or a view of the wrong type, throws
    // IllegalStateException naming the field.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_mine_student_avatar = Utils.findRequiredViewAsType(source, R.id.iv_mine_student_avatar, "field 'iv_mine_student_avatar'", ImageView.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClick'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_mine_student_avatar = null;
    target.mRV = null;
    target.ivScan = null;
    target.iv_bg = null;

    ivScanClickView.setOnClickListener(null);
    ivScanClickView = null;
  }
}
