/*
 * Shows a message, a positive button, an optional negative button and an optional close icon,
 * configured through chained setters before showing. onCreate finds the views, applies the
 * settings with refreshView and wires the buttons to OnClickBottomListener. show applies the
 * settings again, so setters called between showings take effect next time. None of the buttons
 * dismiss the dialog, so the listener decides when it closes.
 */
package com.welvador.toc.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvador.toc.R;
import com.calraren.network.common.base.widget.RoundTextView;

public class CollectDialog extends Dialog {
    private ImageView ivClose;
    private LinearLayout llBg;

    private TextView messageTv;
    private RoundTextView positiveBn, negtiveBn;

    private String name;
    private String number;
    private String price;

    private String message;

    /**
     * Background resource and text color; 0 means unset, so a fully transparent color cannot be
     * chosen this way.
     */
    private int drawable;
    private int color;

    private boolean isError = false;
    private boolean isSingle = false;
    private boolean isClose = false;

    private String positive;
    private String negtive;

    public OnClickBottomListener onClickBottomListener;

    public CollectDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_dialog_layout);
        // Touching outside does not close it, leaving the buttons as the only way out besides
        // back.
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(v -> {
            if (null != onClickBottomListener) {
                onClickBottomListener.onPositiveClick();
            }
        });
        negtiveBn.setOnClickListener(v -> {
            if (null != onClickBottomListener) {
                onClickBottomListener.onNegtiveClick();
            }
        });
        // The close icon fires the same callback as the negative button, so the listener cannot
        // tell the two apart.
        ivClose.setOnClickListener(v -> {
            if (null != onClickBottomListener) {
                onClickBottomListener.onNegtiveClick();
            }
        });
    }

    private void refreshView() {
        // An empty message leaves the text the view already holds, from the layout or an earlier
        // showing.
        if (!TextUtils.isEmpty(message)) messageTv.setText(message);
        // Empty labels fall back to fixed defaults on every refresh.
        if (!TextUtils.isEmpty(positive)) positiveBn.setText(positive);
        else positiveBn.setText("确定");
        if (!TextUtils.isEmpty(negtive)) negtiveBn.setText(negtive);
        else negtiveBn.setText("取消");

        if (isSingle) {
            // GONE, so the hidden button takes no space and the positive one can fill the row.
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
        }

        if (isClose) {
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.GONE);
        }
        if (0 != drawable) {
            llBg.setBackgroundResource(drawable);
        }
        if (0 != color) {
            messageTv.setTextColor(color);
        } else {
            // Without a color, the text resets to the default color each time, so an earlier
            // setting does not stick once cleared.
            messageTv.setTextColor(getContext().getResources().getColor(R.color.color_333333));
        }
    }

    @Override
    public void show() {
        // On the first call super.show runs onCreate, so the views exist before refreshView
        // touches them.
        super.show();
        refreshView();
    }

    private void initView() {
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        messageTv = findViewById(R.id.message);
        llBg = findViewById(R.id.ll_bg);
        ivClose = findViewById(R.id.iv_close);
    }

    public CollectDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public CollectDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CollectDialog setImageResId(int id) {
        return this;
    }

    public CollectDialog setBgView(int resId) {
        this.drawable = resId;
        return this;
    }

    public CollectDialog setTextColor(int color) {
        this.color = color;
        return this;
    }

    public String getName() {
        return name;
    }

    public CollectDialog setName(String name) {
        this.name = name;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public CollectDialog setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getPrice() {
        return price;
    }

    public CollectDialog setPrice(String price) {
        this.price = price;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public CollectDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public CollectDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public CollectDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public boolean isIvClose() {
        return isClose;
    }

    public CollectDialog setIvClose(boolean ivClose) {
        isClose = ivClose;
        return this;
    }

    public boolean isError() {
        return isError;
    }

    public CollectDialog setError(boolean error) {
        isError = error;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
