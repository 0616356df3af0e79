/*
 * Binds the ImageView of ExercisePictureFragment by id, failing if it is missing or not an
 * ImageView; unbind nulls it and the target and throws IllegalStateException on a second call.
 */
package com.welvador.toc.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvador.toc.R;

public class ExercisePictureFragment_ViewBinding implements Unbinder {
  private ExercisePictureFragment target;

  public ExercisePictureFragment_ViewBinding(ExercisePictureFragment target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExercisePictureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
  }
}
