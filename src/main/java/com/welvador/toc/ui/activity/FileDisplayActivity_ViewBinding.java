/*
 * Binds six views by id from the layout into FileDisplayActivity's fields and routes clicks on the
 * back and share views to its onClick. unbind reverses this, clearing the fields and listeners,
 * and may run only once.
 */
package com.welvador.toc.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvador.toc.R;

public class FileDisplayActivity_ViewBinding implements Unbinder {
  private FileDisplayActivity target;

  private View toolbarBackClickView;

  private View shareClickView;

  public FileDisplayActivity_ViewBinding(FileDisplayActivity target) {
    // Uses the window's decor view as the root for finding the views.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call fails, with a message naming the field, when the id is missing from the
   * layout.
   */
  public FileDisplayActivity_ViewBinding(final FileDisplayActivity target, View source) {
    this.target = target;

    target.pvFile = Utils.findRequiredViewAsType(source, R.id.pv_file, "field 'pvFile'", PhotoView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
    target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", RelativeLayout.class);
    // Kept so unbind can remove the listener set below.
    toolbarBackClickView = view;
    // ButterKnife's debouncing listener drops clicks that follow too quickly on one just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.pdfFile = Utils.findRequiredViewAsType(source, R.id.pdf_file, "field 'pdfFile'", PDFView.class);
    view = Utils.findRequiredView(source, R.id.tv_file_share, "field 'tv_file_share' and method 'onClick'");
    target.tv_file_share = Utils.castView(view, R.id.tv_file_share, "field 'tv_file_share'", TextView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llFile = Utils.findRequiredViewAsType(source, R.id.ll_file, "field 'llFile'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FileDisplayActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvFile = null;
    target.toolbar_back = null;
    target.toolbar_title = null;
    target.pdfFile = null;
    target.tv_file_share = null;
    target.llFile = null;

    toolbarBackClickView.setOnClickListener(null);
    toolbarBackClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
  }
}
