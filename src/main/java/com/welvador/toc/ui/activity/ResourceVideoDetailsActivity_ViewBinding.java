/*
 * Binds the title text, the back layout, the video player and the list from a root view into the
 * activity's fields. Debounced clicks on the back layout are routed to the activity's onClick.
 * unbind() reverses this once: it nulls the fields, detaches the click listener, and throws if it
 * is called a second time.
 */
package com.welvador.toc.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.welvador.toc.R;

public class ResourceVideoDetailsActivity_ViewBinding implements Unbinder {
  private ResourceVideoDetailsActivity target;

  private View llTipBackView;

  public ResourceVideoDetailsActivity_ViewBinding(ResourceVideoDetailsActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs; each required lookup fails if its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  public ResourceVideoDetailsActivity_ViewBinding(final ResourceVideoDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tip_back, "field 'llTipBack' and method 'onClick'");
    target.llTipBack = Utils.castView(view, R.id.ll_tip_back, "field 'llTipBack'", LinearLayout.class);
    // Kept so unbind() can still reach the view to detach its listener after the activity's fields
    // have been nulled.
    llTipBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzvdStd'", JzvdStd.class);
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvVideo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ResourceVideoDetailsActivity target = this.target;
    // A second unbind() throws instead of passing silently, since the target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llTipBack = null;
    target.jzvdStd = null;
    target.rvVideo = null;

    llTipBackView.setOnClickListener(null);
    llTipBackView = null;
  }
}
