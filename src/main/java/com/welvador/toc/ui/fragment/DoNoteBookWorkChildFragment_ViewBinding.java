/*
 * Binds the drawing view, the recording row and the chronometer of DoNoteBookWorkChildFragment
 * from the inflated layout, and each lookup fails if its id is missing or has another type. unbind
 * nulls all three fields and the target, so a second call throws IllegalStateException.
 */
package com.welvador.toc.ui.fragment;

import android.view.View;
import android.widget.Chronometer;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvador.toc.R;
import com.welvador.toc.widget.HomeworkDrawView;

public class DoNoteBookWorkChildFragment_ViewBinding implements Unbinder {
  private DoNoteBookWorkChildFragment target;

  public DoNoteBookWorkChildFragment_ViewBinding(DoNoteBookWorkChildFragment target,
      View source) {
    this.target = target;

    target.hdv_homework = Utils.findRequiredViewAsType(source, R.id.hdv_homework, "field 'hdv_homework'", HomeworkDrawView.class);
    target.rlAudio = Utils.findRequiredViewAsType(source, R.id.rl_audio, "field 'rlAudio'", RelativeLayout.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.tv_chronometer, "field 'chronometer'", Chronometer.class);
  }

  @Override
  public void unbind() {
    DoNoteBookWorkChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hdv_homework = null;
    target.rlAudio = null;
    target.chronometer = null;
  }
}
