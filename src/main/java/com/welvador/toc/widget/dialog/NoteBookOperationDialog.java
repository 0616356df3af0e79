/*
 * Offers rename and delete actions plus a close icon. Rename and delete call OnClickBottomListener
 * and then dismiss; the close icon only dismisses. Touching outside does not close it.
 */
package com.welvador.toc.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welvador.toc.R;
import com.calraren.network.common.base.widget.RoundTextView;

public class NoteBookOperationDialog extends Dialog {
    private RoundTextView rename,delete;
    private ImageView ivClose;

    public OnClickBottomListener onClickBottomListener;

    public NoteBookOperationDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_note_book_operation);
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initView() {
        rename = findViewById(R.id.rename);
        delete = findViewById(R.id.delete);
        ivClose = findViewById(R.id.iv_close);
    }

    private void initEvent() {
        // The listener runs before dismiss, and with no listener the button still closes the
        // dialog.
        rename.setOnClickListener(v -> {
            if (null != onClickBottomListener) {
                onClickBottomListener.onRenameClick();
            }
            dismiss();
        });
        delete.setOnClickListener(v -> {
            if (null != onClickBottomListener) {
                onClickBottomListener.onDeleteClick();
            }
            dismiss();
        });
        // Unlike the two actions, closing reports nothing to the listener.
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public void show() {
        super.show();
    }

    public NoteBookOperationDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onRenameClick();

        void onDeleteClick();
    }
}
