/*
 * Builds a filled rounded rectangle from four per-corner radii given in dp.
 */
package com.calraren.network.common.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * Drawable 工具
 */
public class DrawableUtils {

    /**
     * @param radiiDp 左上、右上、右下、左下的圆角（dp）
     */
    public static GradientDrawable getRoundRectDrawable(float[] radiiDp, int color) {
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            // Each corner needs an x and a y radius, so both get the same pixel value: {4, 4, 0,
            // 0} dp gives rounded top corners and square bottom ones.
            radii[2 * i] = radii[2 * i + 1] = SizeUtils.dp2px(radiiDp[i]);
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(color);
        return drawable;
    }
}
