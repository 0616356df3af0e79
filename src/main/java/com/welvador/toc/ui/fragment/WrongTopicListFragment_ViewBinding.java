/*
 * Connects WrongTopicListFragment's annotated fields and click handler to the views in its
 * inflated layout. The constructor finds each view by id, casts it to the field's type and assigns
 * it to the fragment. The five clickable views also get a debouncing listener that forwards to the
 * fragment's onClick. Those five views are kept in fields so that unbind can detach their
 * listeners and release every reference.
 */
package com.welvador.toc.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;
import com.calraren.network.common.base.widget.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WrongTopicListFragment_ViewBinding implements Unbinder {
  private WrongTopicListFragment target;

  private View tvChapterView;
  private View tvSiftView;
  private View tvDownloadWrongView;
  private View tvCancelView;
  private View tvPrintView;

  /**
   * Utils.findRequiredView throws if an id is missing from the layout, so a renamed or removed
   * view fails here, when the fragment binds, not later as a null field. castView likewise fails
   * when the view's type does not match the field.
   */
  public WrongTopicListFragment_ViewBinding(final WrongTopicListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back'");
    target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_chapter, "field 'tvChapter' and method 'onClick'");
    target.tvChapter = Utils.castView(view, R.id.tv_chapter, "field 'tvChapter'", TextView.class);
    tvChapterView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the next frame, which keeps
    // a double tap from opening a dialog or starting an export twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sift, "field 'tvSift' and method 'onClick'");
    target.tvSift = Utils.castView(view, R.id.tv_sift, "field 'tvSift'", TextView.class);
    tvSiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download_wrong, "field 'tvDownloadWrong' and method 'onClick'");
    target.tvDownloadWrong = Utils.castView(view, R.id.tv_download_wrong, "field 'tvDownloadWrong'", RoundTextView.class);
    tvDownloadWrongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = Utils.castView(view, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = Utils.castView(view, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = Utils.castView(view, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_print, "field 'llPrint'");
    target.llPrint = Utils.castView(view, R.id.ll_print, "field 'llPrint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_home, "field 'cb_home'");
    target.cb_home = Utils.castView(view, R.id.cb_home, "field 'cb_home'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = Utils.castView(view, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_print, "field 'tvPrint' and method 'onClick'");
    target.tvPrint = Utils.castView(view, R.id.tv_print, "field 'tvPrint'", TextView.class);
    tvPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl, "field 'toolbar'");
    target.toolbar = Utils.castView(view, R.id.cl, "field 'toolbar'", ConstraintLayout.class);
  }

  /**
   * Allowed only once. The target reference is cleared first, so a second call throws
   * IllegalStateException. Fields are nulled and listeners removed so that the fragment's views
   * can be collected once they are gone.
   */
  @Override
  public void unbind() {
    WrongTopicListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_back = null;
    target.tvChapter = null;
    target.tvSift = null;
    target.tvDownloadWrong = null;
    target.mRv = null;
    target.toolbar_title = null;
    target.srl = null;
    target.llPrint = null;
    target.cb_home = null;
    target.tvCount = null;
    target.tvCancel = null;
    target.tvPrint = null;
    target.toolbar = null;

    // Removing each stored listener breaks the listener's reference back to the fragment held by
    // views that may outlive this binding.
    tvChapterView.setOnClickListener(null);
    tvChapterView = null;
    tvSiftView.setOnClickListener(null);
    tvSiftView = null;
    tvDownloadWrongView.setOnClickListener(null);
    tvDownloadWrongView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvPrintView.setOnClickListener(null);
    tvPrintView = null;
  }
}
