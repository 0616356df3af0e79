/*
 * Connects the fragment's annotated view fields to views in the inflated layout, and clears them
 * again when the binding is released.
 */
package com.welvador.toc.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvador.toc.R;

public class WrongTopicFeedbackDetailsFragment_ViewBinding implements Unbinder {
    private WrongTopicFeedbackDetailsFragment target;

    /**
     * Each lookup uses the layout id, the expected type and a field label for the error message; a
     * missing view or a view of the wrong type makes the binding fail here.
     */
    public WrongTopicFeedbackDetailsFragment_ViewBinding(WrongTopicFeedbackDetailsFragment target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.rvHomeProblemSolving = Utils.findRequiredViewAsType(source, R.id.rv_home_problem_solving, "field 'rvHomeProblemSolving'", RecyclerView.class);
        target.mCbA = Utils.findRequiredViewAsType(source, R.id.cb_A, "field 'mCbA'", CheckBox.class);
        target.mCbB = Utils.findRequiredViewAsType(source, R.id.cb_B, "field 'mCbB'", CheckBox.class);
        target.mCbC = Utils.findRequiredViewAsType(source, R.id.cb_C, "field 'mCbC'", CheckBox.class);
        target.mCbD = Utils.findRequiredViewAsType(source, R.id.cb_D, "field 'mCbD'", CheckBox.class);
        target.ll_reason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'll_reason'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WrongTopicFeedbackDetailsFragment target = this.target;
        // Releasing the binding twice throws, because the first release sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding no longer holds a reference to the
        // fragment.
        this.target = null;

        target.mRv = null;
        target.rvHomeProblemSolving = null;
        target.mCbA = null;
        target.mCbB = null;
        target.mCbC = null;
        target.mCbD = null;
        target.ll_reason = null;
    }
}
