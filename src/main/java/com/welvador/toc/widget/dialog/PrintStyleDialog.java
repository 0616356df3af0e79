/*
 * A bottom popup that picks one of two print styles by tapping one of two cards and then
 * submitting. check stores the choice in mPosition, 2 for the card named separate and 1 for the
 * one named merge, and swaps the cards' backgrounds to highlight it. Submit passes mPosition to
 * OnSubmitClickListener and dismisses. The close icon dismisses without calling the listener.
 */
package com.welvador.toc.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.welvador.toc.R;

import razerdp.basepopup.BasePopupWindow;

public class PrintStyleDialog extends BasePopupWindow implements View.OnClickListener {

    private View mView;

    private ConstraintLayout clHomeSeparateDialog, clHomeMergeDialog;
    private TextView tvHomeSubmitDialog;
    private ImageView ivHomeDismissDialog;

    /**
     * 0 until a card is tapped, so submitting first reports 0; the value stays across showings of
     * the same popup.
     */
    private int mPosition;

    public PrintStyleDialog(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        setAlignBackground(true);
        setAlignBackgroundGravity(Gravity.BOTTOM);

        // init reads mView, so it relies on onCreateContentView having already run inside
        // super(context).
        init();
    }

    @Override
    public View onCreateContentView() {
        mView = createPopupById(R.layout.dialog_print_style);
        return mView;
    }

    @Override
    public void onClick(View v) {
        // One handler serves all four views, told apart by id, so the ids must differ.
        if (clHomeSeparateDialog.getId() == v.getId()) {
            check(2);
        } else if (clHomeMergeDialog.getId() == v.getId()) {
            check(1);
        } else if (tvHomeSubmitDialog.getId() == v.getId()) {
            if (null != onSubmitClickListener) {
                onSubmitClickListener.onSubmit(mPosition);
            }
            dismiss();
        } else if (ivHomeDismissDialog.getId() == v.getId()) {
            dismiss();
        }
    }

    private void init() {
        clHomeSeparateDialog = mView.findViewById(R.id.cl_home_separate_dialog);
        clHomeMergeDialog = mView.findViewById(R.id.cl_home_merge_dialog);
        tvHomeSubmitDialog = mView.findViewById(R.id.tv_home_submit_dialog);
        ivHomeDismissDialog = mView.findViewById(R.id.iv_home_dismiss_dialog);

        clHomeMergeDialog.setOnClickListener(this);
        clHomeSeparateDialog.setOnClickListener(this);
        ivHomeDismissDialog.setOnClickListener(this);
        tvHomeSubmitDialog.setOnClickListener(this);
    }

    private void check(int position) {
        // Backgrounds are redrawn only when the choice changes, and any value other than 2
        // highlights the merge card.
        if (position != mPosition) {
            if (2 == position) {
                clHomeSeparateDialog.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.public_sp8_accent_disable));
                clHomeMergeDialog.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.public_sp8_winbg_winbg));
            } else {
                clHomeMergeDialog.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.public_sp8_accent_disable));
                clHomeSeparateDialog.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.public_sp8_winbg_winbg));
            }
        }
        mPosition = position;
    }

    /**
     * Until set, submit just dismisses.
     */
    private OnSubmitClickListener onSubmitClickListener;

    public void setOnSubmitClickListener(OnSubmitClickListener listener) {
        this.onSubmitClickListener = listener;
    }

    public interface OnSubmitClickListener {
        void onSubmit(int position);
    }
}
