/*
 * Binds NoteBookActivity's toolbar, list, add button and refresh layout from a root view, which is
 * the decor view when only the activity is given. Clicks on toolbar_back and tv_add go through
 * debouncing listeners to target.onClick, and the view fields keep those two views so unbind can
 * detach the listeners. unbind clears every field and throws if it is called again.
 */
package com.welvador.toc.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoteBookActivity_ViewBinding implements Unbinder {
  private NoteBookActivity target;

  /**
   * Held only for unbind so the toolbar click listener can be removed.
   */
  private View toolbarBackView;

  private View tvAddView;

  @UiThread
  public NoteBookActivity_ViewBinding(NoteBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteBookActivity_ViewBinding(final NoteBookActivity target, View source) {
    this.target = target;

    View view;
    // A missing toolbar_back id makes findRequiredView throw here, so the layout must include the
    // shared toolbar.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
    target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", RelativeLayout.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    // tv_add is wired to the same onClick as the back button; what happens is decided by the
    // switch on the view id in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteBookActivity target = this.target;
    // Since this.target is nulled before the fields are cleared, a second call to unbind throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_back = null;
    target.toolbar_title = null;
    target.mRv = null;
    target.tvAdd = null;
    target.srl = null;

    // Removing the listeners releases their captured reference to the activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
