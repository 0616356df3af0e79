/*
 * Connects WrongQuestionDetailActivity to its layout views with ButterKnife. The constructor finds
 * each required view in the source view, casts it to the field's type and stores it in the
 * activity's field. It also gives three views a debouncing click listener that forwards to the
 * activity's onClick. unbind clears those fields and listeners and may be called only once.
 */
package com.welvador.toc.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;
import com.calraren.network.common.base.widget.RoundTextView;

public class WrongQuestionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private WrongQuestionDetailActivity target;

  /**
   * Views that have click listeners, kept so that unbind can detach those listeners.
   */
  private View rightClickView;
  private View backClickView;
  private View similarClickView;

  public WrongQuestionDetailActivity_ViewBinding(WrongQuestionDetailActivity target) {
    // Without an explicit source view, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WrongQuestionDetailActivity_ViewBinding(final WrongQuestionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_home_right, "field 'tvHomeRight' and method 'onClick'");
    target.tvHomeRight = Utils.castView(view, R.id.tv_home_right, "field 'tvHomeRight'", CheckBox.class);
    rightClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
    target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", RelativeLayout.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that need no click handling are found and cast in one call.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tvHomeWrong = Utils.findRequiredViewAsType(source, R.id.tv_home_wrong, "field 'tvHomeWrong'", RoundTextView.class);
    target.tvHomeGrasp = Utils.findRequiredViewAsType(source, R.id.tv_home_grasp, "field 'tvHomeGrasp'", RoundTextView.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    target.clHome = Utils.findRequiredViewAsType(source, R.id.cl_home, "field 'clHome'", ConstraintLayout.class);
    target.rvHomeProblemSolving = Utils.findRequiredViewAsType(source, R.id.rv_home_problem_solving, "field 'rvHomeProblemSolving'", RecyclerView.class);
    target.ivHomeSlide = Utils.findRequiredViewAsType(source, R.id.iv_home_slide, "field 'ivHomeSlide'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_home_similar, "field 'tvHomeSimilar' and method 'onClick'");
    target.tvHomeSimilar = Utils.castView(view, R.id.tv_home_similar, "field 'tvHomeSimilar'", RoundTextView.class);
    similarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WrongQuestionDetailActivity target = this.target;
    // A second call fails fast instead of clearing already cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first stops later calls from reaching the activity.
    this.target = null;

    target.tvHomeRight = null;
    target.toolbar_back = null;
    target.toolbar_title = null;
    target.tvHomeWrong = null;
    target.tvHomeGrasp = null;
    target.rvHome = null;
    target.clHome = null;
    target.rvHomeProblemSolving = null;
    target.ivHomeSlide = null;
    target.tvHomeSimilar = null;

    // Detaching the listeners stops them from keeping a reference to the old activity.
    rightClickView.setOnClickListener(null);
    rightClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    similarClickView.setOnClickListener(null);
    similarClickView = null;
  }
}
