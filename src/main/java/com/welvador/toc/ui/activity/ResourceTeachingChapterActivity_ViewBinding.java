/*
 * Connects the activity's annotated view fields to views in its layout, routes the back row's
 * click to the activity's onClick, and clears all of it again on unbind. The one-argument
 * constructor uses the window's decor view as the root, so the content view must already be set.
 * unbind may run only once.
 */
package com.welvador.toc.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;
import com.welvador.toc.widget.ChildRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ResourceTeachingChapterActivity_ViewBinding implements Unbinder {
  private ResourceTeachingChapterActivity target;

  private View llTipBackView;

  @UiThread
  public ResourceTeachingChapterActivity_ViewBinding(ResourceTeachingChapterActivity target) {
    // Looks up every view under the decor view, which contains the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResourceTeachingChapterActivity_ViewBinding(final ResourceTeachingChapterActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_tip_back, "field 'llTipBack' and method 'onClick'");
    target.llTipBack = Utils.castView(view, R.id.ll_tip_back, "field 'llTipBack'", LinearLayout.class);
    // Kept so unbind can remove the click listener after the field itself is cleared.
    llTipBackView = view;
    // DebouncingOnClickListener drops a click that follows right after one it has just handled, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvQuestionTypeStatus = Utils.findRequiredViewAsType(source, R.id.rv_question_type_status, "field 'rvQuestionTypeStatus'", ChildRecyclerView.class);
    target.mSw = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSw'", SmartRefreshLayout.class);
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", ChildRecyclerView.class);
    target.rvOffice = Utils.findRequiredViewAsType(source, R.id.rv_office, "field 'rvOffice'", ChildRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceTeachingChapterActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llTipBack = null;
    target.rvQuestionTypeStatus = null;
    target.mSw = null;
    target.rvVideo = null;
    target.rvOffice = null;

    llTipBackView.setOnClickListener(null);
    llTipBackView = null;
  }
}
