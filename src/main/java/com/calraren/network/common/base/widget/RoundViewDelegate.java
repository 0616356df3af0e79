/*
 * Each setter fetches the view's background as a GradientDrawable and changes one property on it.
 */
package com.calraren.network.common.base.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 圆角背景：填充色、圆角（dp）、边框（dp）。View 的背景是 shape 时在它上面修改，否则换成新的 shape
 */
public class RoundViewDelegate {

    private final View mView;
    private int mStrokeWidth;
    private int mStrokeColor;

    public RoundViewDelegate(View view) {
        mView = view;
    }

    public void setBackgroundColor(int color) {
        drawable().setColor(color);
    }

    public void setCornerRadius(int dp) {
        drawable().setCornerRadius(dp2px(dp));
    }

    public void setStrokeWidth(int dp) {
        mStrokeWidth = dp2px(dp);
        // setStroke takes width and color together, so both are kept in fields; a color set before
        // any width draws nothing until a width is given.
        drawable().setStroke(mStrokeWidth, mStrokeColor);
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        drawable().setStroke(mStrokeWidth, mStrokeColor);
    }

    private GradientDrawable drawable() {
        Drawable background = mView.getBackground();
        if (background instanceof GradientDrawable) {
            // mutate gives this view its own drawable state, so changes do not spread to other
            // views sharing the same background resource.
            return (GradientDrawable) background.mutate();
        }
        GradientDrawable drawable = new GradientDrawable();
        mView.setBackground(drawable);
        return drawable;
    }

    private int dp2px(int dp) {
        // Adding 0.5 before the cast rounds to nearest: at density 1.5, 3 dp gives 4.5 + 0.5 = 5
        // px.
        return (int) (dp * mView.getResources().getDisplayMetrics().density + 0.5f);
    }
}
