/*
 * Connects each annotated view field of DoHomeworkActivity to its layout view by id and routes
 * clicks on the back button, submit, clear and both arrows to the activity's onClick. The
 * constructor does all lookups and listener wiring at once; unbind reverses it, clearing the
 * fields and detaching the listeners. A missing or wrongly typed view fails at bind time.
 */
package com.welvador.toc.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DoHomeworkActivity_ViewBinding implements Unbinder {
  private DoHomeworkActivity target;

  /**
   * The five clickable views are kept so unbind can detach their listeners.
   */
  private View toolbarBackView;

  private View tvHomeworkSubmitView;

  private View tvCleanView;

  private View ivLeftView;

  private View ivRightView;

  /**
   * Uses the window's decor view as the root that views are looked up from.
   */
  public DoHomeworkActivity_ViewBinding(DoHomeworkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoHomeworkActivity_ViewBinding(final DoHomeworkActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent from the layout, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
    target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", RelativeLayout.class);
    toolbarBackView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views take no clicks, so they are only looked up and cast.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tv_homework_number = Utils.findRequiredViewAsType(source, R.id.tv_homework_number, "field 'tv_homework_number'", TextView.class);
    target.vp_homework = Utils.findRequiredViewAsType(source, R.id.vp_homework, "field 'vp_homework'", ViewPager.class);
    target.mi_homework = Utils.findRequiredViewAsType(source, R.id.mi_homework, "field 'mi_homework'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.tv_homework_submit, "field 'tv_homework_submit' and method 'onClick'");
    target.tv_homework_submit = Utils.castView(view, R.id.tv_homework_submit, "field 'tv_homework_submit'", TextView.class);
    tvHomeworkSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean, "field 'tv_clean' and method 'onClick'");
    target.tv_clean = Utils.castView(view, R.id.tv_clean, "field 'tv_clean'", TextView.class);
    tvCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
    target.iv_left = Utils.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onClick'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_index = Utils.findRequiredViewAsType(source, R.id.ll_index, "field 'll_index'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DoHomeworkActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_back = null;
    target.toolbar_title = null;
    target.tv_homework_number = null;
    target.vp_homework = null;
    target.mi_homework = null;
    target.tv_homework_submit = null;
    target.tv_clean = null;
    target.iv_left = null;
    target.iv_right = null;
    target.ll_index = null;

    // Removing listeners stops the views from holding the anonymous listeners, which refer back to
    // the activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    tvHomeworkSubmitView.setOnClickListener(null);
    tvHomeworkSubmitView = null;
    tvCleanView.setOnClickListener(null);
    tvCleanView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
