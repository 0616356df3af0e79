/*
 * Builds one TextView per tab entry and keeps the selected index. A tap changes the index,
 * restyles every tab, and informs the listener of a new selection or a reselection.
 */
package com.welvador.toc.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.welvador.toc.R;

import java.util.ArrayList;

/**
 * Row of equal-width text tabs; the selected one is bold in the accent colour. Tab 0 starts
 * selected.
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * Index of the bold tab; setTabData resets it to 0.
     */
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces all tabs and selects tab 0 without calling the listener.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        removeAllViews();
        mCurrentTab = 0;
        for (int i = 0; i < tabEntitys.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabEntitys.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            final int position = i;
            tab.setOnClickListener(v -> {
                // A tap on the current tab calls onTabReselect and changes nothing.
                if (position != mCurrentTab) {
                    mCurrentTab = position;
                    updateTabs();
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            });
            // Zero width with weight 1 gives every tab the same share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            // Styles all tabs each time, so exactly one is shown selected.
            tab.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.public_colorAccent : R.color.public_reduce_text2));
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
