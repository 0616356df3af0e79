/*
 * Lets the user edit one name, prefilled from setName, and hands the trimmed text to
 * OnClickBottomListener on confirm. Either button closes the dialog. The prefill is applied in
 * onCreate and again after each show, which creates the views on its first call.
 */
package com.welvador.toc.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welvador.toc.R;
import com.welvador.toc.widget.ClearEditText;
import com.calraren.network.common.base.widget.RoundTextView;

public class NoteBookRenameDialog extends Dialog {
    private RoundTextView negtiveBn, positiveBn;

    private ClearEditText cetName;

    private String name;

    public OnClickBottomListener onClickBottomListener;

    public NoteBookRenameDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_note_book_rename);
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
    }

    private void refreshView() {
        // A null or empty name leaves the field unchanged, so text typed in an earlier showing
        // remains.
        if (!TextUtils.isEmpty(name)) {
            cetName.setText(name);
        }
    }

    private void initEvent() {
        positiveBn.setOnClickListener(v -> {
            if (null != onClickBottomListener) {
                // Trimmed, so " a b " is passed as "a b" and input of only spaces as an empty
                // string.
                onClickBottomListener.onPositiveClick(cetName.getText().toString().trim());
            }
            dismiss();
        });
        // Cancel closes without any callback; the interface has only the confirm method.
        negtiveBn.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void initView() {
        cetName = findViewById(R.id.cet_name);
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
    }

    public String getName() {
        return name;
    }

    public NoteBookRenameDialog setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public void show() {
        super.show();
        refreshView();
    }

    public NoteBookRenameDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick(String name);
    }
}
