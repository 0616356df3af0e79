/*
 * Connects the notebook screen's layout to its fields and click handler. The constructor looks up
 * four views under the given root and stores them in the activity. It routes clicks on the submit
 * and back views to onClick through debouncing listeners. unbind undoes all of this and can run
 * only once.
 */
package com.welvador.toc.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;

public class DoNoteBookWorkActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind clears it.
   */
  private DoNoteBookWorkActivity target;

  /**
   * The two clickable views are kept only so that unbind can remove their listeners.
   */
  private View submitClickView;
  private View toolbarBackClickView;

  public DoNoteBookWorkActivity_ViewBinding(DoNoteBookWorkActivity target) {
    // The window's decor view is used as the root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public DoNoteBookWorkActivity_ViewBinding(final DoNoteBookWorkActivity target, View source) {
    this.target = target;

    target.fl_main = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'fl_main'", FrameLayout.class);
    // The description string names the field and method in the error raised when the view is
    // missing from the layout.
    View submitView = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(submitView, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitClickView = submitView;
    // Both views share the activity's onClick, which tells them apart by view id.
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View toolbarBackView = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
    target.toolbar_back = Utils.castView(toolbarBackView, R.id.toolbar_back, "field 'toolbar_back'", RelativeLayout.class);
    toolbarBackClickView = toolbarBackView;
    toolbarBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  public void unbind() {
    DoNoteBookWorkActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of touching
    // views that were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_main = null;
    target.tvSubmit = null;
    target.toolbar_back = null;
    target.toolbar_title = null;

    // Removing the listeners stops the views from holding references to the activity after unbind.
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    toolbarBackClickView.setOnClickListener(null);
    toolbarBackClickView = null;
  }
}
