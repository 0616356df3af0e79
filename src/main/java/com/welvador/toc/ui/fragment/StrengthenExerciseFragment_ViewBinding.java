/*
 * Connects StrengthenExerciseFragment's annotated view fields and arrow click handler to a root
 * view, and undoes that on unbind. The constructor looks each view up by id, failing with an
 * exception that names the field when one is absent or of the wrong type, and routes both arrow
 * clicks to the fragment's onClick through a debouncing listener. unbind may run once; it clears
 * the fragment's view fields and both click listeners.
 */
package com.welvador.toc.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;
import com.calraren.network.common.base.widget.RoundLinearLayout;
import com.calraren.network.common.base.widget.RoundTextView;

public class StrengthenExerciseFragment_ViewBinding implements Unbinder {
  private StrengthenExerciseFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field has been cleared.
   */
  private View llLeftView;

  private View llRightView;

  public StrengthenExerciseFragment_ViewBinding(final StrengthenExerciseFragment target,
      View source) {
    this.target = target;

    View view;
    target.vp_homework = Utils.findRequiredViewAsType(source, R.id.vp_homework, "field 'vp_homework'", ViewPager.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // Looked up as a plain View first so one reference serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'll_left' and method 'onClick'");
    target.ll_left = Utils.castView(view, R.id.ll_left, "field 'll_left'", RoundLinearLayout.class);
    llLeftView = view;
    // The debouncing listener filters rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'll_right' and method 'onClick'");
    target.ll_right = Utils.castView(view, R.id.ll_right, "field 'll_right'", RoundLinearLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tv_page'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    StrengthenExerciseFragment target = this.target;
    // A second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_homework = null;
    target.ll = null;
    target.ll_left = null;
    target.ll_right = null;
    target.tv_page = null;

    // Removing the listener drops the view's reference back to the fragment.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
  }
}
