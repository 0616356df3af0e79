/*
 * Connects WrongTopicFeedbackActivity's annotated fields to the views in its layout by resource
 * id, and sends clicks on the back, previous and next views to its onClick. The constructor fills
 * every field and attaches the listeners. unbind reverses this: it nulls the fields and detaches
 * the listeners, and it can run only once per instance.
 */
package com.welvador.toc.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;
import com.calraren.network.common.base.widget.RoundRelativeLayout;

public class WrongTopicFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private WrongTopicFeedbackActivity target;

  /**
   * This and the two view fields below are kept only so unbind can remove their click listeners.
   */
  private View toolbarBackView;

  private View previousView;

  private View nextView;

  public WrongTopicFeedbackActivity_ViewBinding(WrongTopicFeedbackActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WrongTopicFeedbackActivity_ViewBinding(final WrongTopicFeedbackActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookup throws an exception naming the field and method if the layout lacks this
    // id, rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
    target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", RelativeLayout.class);
    toolbarBackView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding the view
    // to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast to the field's type in one step.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_previous, "field 'llPrevious' and method 'onClick'");
    target.llPrevious = Utils.castView(view, R.id.ll_previous, "field 'llPrevious'", RoundRelativeLayout.class);
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onClick'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", RoundRelativeLayout.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.tv_previous = Utils.findRequiredViewAsType(source, R.id.tv_previous, "field 'tv_previous'", TextView.class);
    target.ll_index = Utils.findRequiredViewAsType(source, R.id.ll_index, "field 'll_index'", LinearLayout.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
  }

  /**
   * Throws on a second call. Otherwise it drops the activity reference, nulls every bound field
   * and detaches the three click listeners, so the views no longer point back to the activity.
   */
  @Override
  public void unbind() {
    WrongTopicFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_back = null;
    target.toolbar_title = null;
    target.mRv = null;
    target.framelayout = null;
    target.llPrevious = null;
    target.llNext = null;
    target.tv_next = null;
    target.iv_next = null;
    target.iv_left = null;
    target.tv_previous = null;
    target.ll_index = null;
    target.tv_reason = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
