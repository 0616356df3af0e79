/*
 * Binds the drawing view of DoHomeworkChildFragment from the inflated layout and clears it on
 * unbind; the lookup fails if the id is missing or has another type, and a second unbind throws
 * because target is already null.
 */
package com.welvador.toc.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvador.toc.R;
import com.welvador.toc.widget.HomeworkDrawView;

public class DoHomeworkChildFragment_ViewBinding implements Unbinder {
  private DoHomeworkChildFragment target;

  public DoHomeworkChildFragment_ViewBinding(DoHomeworkChildFragment target, View source) {
    this.target = target;

    target.hdv_homework = Utils.findRequiredViewAsType(source, R.id.hdv_homework, "field 'hdv_homework'", HomeworkDrawView.class);
  }

  @Override
  public void unbind() {
    DoHomeworkChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hdv_homework = null;
  }
}
