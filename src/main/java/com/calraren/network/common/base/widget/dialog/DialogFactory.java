/*
 * Static entry points for a spinner-style loading dialog and the alert dialog builder.
 * LoadingDialog swaps the ProgressDialog's own view for a custom layout in onCreate and turns off
 * dimming behind the window. Each time it is shown, it starts an endless rotation of the image. In
 * onStart, it shows the stored message or hides the text view when there is none. setMessage only
 * stores the text, so it takes effect at the next start.
 */
package com.calraren.network.common.base.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.calraren.network.R;

public class DialogFactory {

    /**
     * Each call returns a new, unshown dialog with the transparent style.
     */
    public static LoadingDialog getLoadingDialog(Context context) {

        return new LoadingDialog(context);
    }

    public static CommonAlertDialog.Builder getAlertDialog(Context context) {

        return new CommonAlertDialog.Builder(context);
    }

    public static class LoadingDialog extends ProgressDialog {

        ImageView mLoadingImg;
        TextView mDialogTxt;

        /**
         * Written by setMessage and read in onStart.
         */
        private String mMessage;

        public LoadingDialog(Context context, int theme) {
            super(context, theme);
        }

        public LoadingDialog(Context context) {
            super(context, R.style.dialog_transparent);
        }


        /**
         * Runs once before the first show. The views are looked up only after setContentView,
         * because the custom layout replaces the ProgressDialog's own.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.dialog_loading);
            setCanceledOnTouchOutside(false);
            mLoadingImg = findViewById(R.id.loading_img);
            mDialogTxt = findViewById(R.id.dialog_txt);

            setScreenBrightness();

            // A fresh animation is built on every show.
            setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Rotate Animation
                    ImageView loadingImg = findViewById(R.id.loading_img);
                    // Pivots at half the image's own size, so it turns around its center. Each
                    // full turn takes 2 * 500 = 1000 ms at constant speed and repeats until the
                    // image is cleared.
                    Animation animation = new RotateAnimation(0, 360,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                            0.5f);
                    animation.setRepeatCount(Animation.INFINITE);
                    animation.setDuration(2 * 500);
                    animation.setInterpolator(new LinearInterpolator());
                    loadingImg.startAnimation(animation);
                }
            });
        }

        @Override
        public void onStart() {
            super.onStart();

            // TextUtils.isEmpty treats null and "" alike, so with no message the text view is
            // hidden.
            if (!TextUtils.isEmpty(mMessage)) {
                mDialogTxt.setVisibility(View.VISIBLE);
                mDialogTxt.setText(mMessage);
            } else {
                mDialogTxt.setVisibility(View.GONE);
            }
        }

        @Override
        public void setMessage(CharSequence message) {
            // Does not pass the text to ProgressDialog; a null argument throws here.
            this.mMessage = message.toString();
        }

        private void setScreenBrightness() {

            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // dimAmount 0 leaves the content behind the dialog undarkened.
            params.dimAmount = 0;
            window.setAttributes(params);
        }
    }

}
