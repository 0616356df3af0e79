/*
 * Runs a verification-code countdown on a button and a number field. Each tick disables both views
 * and shows the remaining seconds on the button. onFinish puts back the given string resource and
 * enables both views again. Start it with CountDownTimer's start().
 */
package com.calraren.network.common.utils;

import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * 验证码倒计时：计时中按钮显示剩余秒数且不可点、号码不可改，结束后恢复为指定文字
 */
public class OhCountTimer extends CountDownTimer {

    private final TextView mTextView;
    private final int mFinishText;
    private final EditText mEditText;

    public OhCountTimer(long millisInFuture, long countDownInterval, TextView textView,
                        @StringRes int finishText, EditText editText) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mFinishText = finishText;
        mEditText = editText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        mEditText.setEnabled(false);
        // Adding 999 rounds up, so the label never shows 0s while time remains: 59001 ms gives 60s
        // and 1000 ms gives 1s.
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText(mFinishText);
        mTextView.setEnabled(true);
        mEditText.setEnabled(true);
    }
}
