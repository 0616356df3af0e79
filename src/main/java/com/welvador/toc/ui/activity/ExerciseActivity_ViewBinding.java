/*
 * Connects the exercise screen's layout to its fields and click handler. The constructor finds
 * five views under the root and stores them in the activity. The back and logo views get
 * debouncing listeners that both call the activity's onClick, which tells them apart by id. unbind
 * clears the fields and listeners and can run only once.
 */
package com.welvador.toc.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;
import com.welvador.toc.widget.CommonTabLayout;

public class ExerciseActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null.
   */
  private ExerciseActivity target;

  /**
   * Only the two clickable views are kept, so that unbind can detach their listeners.
   */
  private View toolbarBackClickView;
  private View logoClickView;

  public ExerciseActivity_ViewBinding(ExerciseActivity target) {
    // Uses the decor view as the root, so it works only after setContentView, as onCreate does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ExerciseActivity_ViewBinding(final ExerciseActivity target, View source) {
    this.target = target;

    // The description string names the field and method in the error raised when the view is
    // missing.
    View toolbarBackView = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClick'");
    target.toolbarBack = Utils.castView(toolbarBackView, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    toolbarBackClickView = toolbarBackView;
    // The debouncing listener drops a click that follows another in quick succession, so a double
    // tap does not run onClick twice.
    toolbarBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The tab layout is looked up as the app's own CommonTabLayout type, and the cast fails if the
    // layout declares another class for this id.
    target.stlPractice = Utils.findRequiredViewAsType(source, R.id.stl_practice, "field 'stlPractice'", CommonTabLayout.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    View logoView = Utils.findRequiredView(source, R.id.iv_logo, "field 'iv_logo' and method 'onClick'");
    target.iv_logo = Utils.castView(logoView, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    logoClickView = logoView;
    // A logo click opens the feedback screen, so debouncing here keeps a double tap from starting
    // it twice.
    logoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExerciseActivity target = this.target;
    // target is cleared before the fields, so a repeated call fails at once rather than running
    // partway.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.stlPractice = null;
    target.fl_content = null;
    target.iv_logo = null;

    // Detaching the listeners drops the views' references back to the activity once binding ends.
    toolbarBackClickView.setOnClickListener(null);
    toolbarBackClickView = null;
    logoClickView.setOnClickListener(null);
    logoClickView = null;
  }
}
