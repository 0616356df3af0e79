/*
 * A centered Dialog with a scale window animation, plus a Builder that gathers title, message,
 * button texts and listeners, message gravity, layout id and an optional content view. Calls go
 * Builder setters, then create(), then show(). create() inflates the layout and binds each value
 * to fixed view ids. Each button runs its listener and then dismisses the dialog. A button with no
 * text is hidden, and the other one is set activated.
 */
package com.calraren.network.common.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calraren.network.R;

/**
 * 描述：适用于少量的对话框提示
 */
public class CommonAlertDialog extends Dialog {

    public CommonAlertDialog(Context context) {
        super(context, R.style.dialog_common);
    }

    public CommonAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Gravity and animation are applied to the window on every show, before the base show.
     */
    @Override
    public void show() {

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.window_anima_scale);
        }
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public static class Builder {
        private Context context;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private CharSequence message;
        private CharSequence title;
        /**
         * Applied to the message text view only, not to the window.
         */
        private int mGravity = Gravity.CENTER;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        /**
         * Dialogs from the Builder cannot be cancelled unless setCancelable(true) is called.
         */
        private boolean cancelable = false;
        /**
         * A replacement layout must contain tv_dialog_title, tv_dialog_message, tv_dialog_positive
         * and tv_dialog_negative, plus lly_dialog_content when a content view is used; otherwise
         * the casts in create() fail on a null view.
         */
        private int mLayoutId = R.layout.dialog_alert_common;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setGravity(int mGravity) {
            this.mGravity = mGravity;
            return this;
        }

        /**
         * The resource-id overloads resolve text through the context when called, not at create().
         */
        public Builder setMessage(int id) {
            this.message = context.getText(id);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int id) {
            this.title = context.getText(id);
            return this;
        }

        public Builder layout(int layoutId) {
            this.mLayoutId = layoutId;
            return this;
        }

        /**
         * Used only when no message is set, because create() checks message first.
         */
        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setPositiveButton(int textId
                , final OnClickListener listener) {
            this.positiveText = context.getText(textId);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(
                CharSequence text, final OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(
                int textId, final OnClickListener listener) {
            this.negativeText = context.getText(textId);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(
                String text, final OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean b) {
            cancelable = b;
            return this;
        }

        /**
         * Builds a new dialog on each call with the default dialog_common style, so the same
         * Builder can produce several dialogs.
         */
        public CommonAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonAlertDialog dialog = new CommonAlertDialog(context);
            View layout = inflater.inflate(mLayoutId, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.tv_dialog_title)).setText(title);
            ((TextView) layout.findViewById(R.id.tv_dialog_message)).setText(message);
            ((TextView) layout.findViewById(R.id.tv_dialog_message)).setGravity(mGravity);
            // If a text is given but no listener, the button is shown with no click handler from
            // this code. For example, with only positive text, the negative button is hidden and
            // the positive one is marked activated.
            if (positiveText != null) {
                ((TextView) layout.findViewById(R.id.tv_dialog_positive)).setText(positiveText);
                if (positiveListener != null) {
                    // The listener gets the dialog and BUTTON_POSITIVE and runs before dismiss, so
                    // the dialog is still showing while it runs.
                    layout.findViewById(R.id.tv_dialog_positive).setOnClickListener(v -> {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        dialog.dismiss();
                    });
                }
            } else {
                layout.findViewById(R.id.tv_dialog_positive).setVisibility(View.GONE);
                layout.findViewById(R.id.tv_dialog_negative).setActivated(true);
            }
            if (negativeText != null) {
                ((TextView) layout.findViewById(R.id.tv_dialog_negative)).setText(negativeText);
                if (negativeListener != null) {
                    layout.findViewById(R.id.tv_dialog_negative).setOnClickListener(v -> {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        dialog.dismiss();
                    });
                }
            } else {
                // If neither text is set, both buttons are hidden.
                layout.findViewById(R.id.tv_dialog_negative).setVisibility(View.GONE);
                layout.findViewById(R.id.tv_dialog_positive).setActivated(true);
            }
            // A non-null message wins. Otherwise the content view replaces all children of
            // lly_dialog_content and fills it.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.tv_dialog_message)).setText(message);
            } else if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.lly_dialog_content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.lly_dialog_content)).
                        addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            dialog.setContentView(layout);
            // Cancelable defaults to false.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
