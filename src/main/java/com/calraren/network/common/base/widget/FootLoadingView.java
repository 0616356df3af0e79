/*
 * Footer view for load-more that swaps between a progress view and a failure view and lets a tap
 * on the footer ask for a retry. mStatus records whether the last callback was a failure; onClick
 * forwards to the reload listener only in the ERROR state, so taps while loading do nothing.
 */
package com.calraren.network.common.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.calraren.network.R;
import com.calraren.network.common.base.httplibrary.exception.RequestError;
import com.calraren.network.common.base.view.BaseLoadingView;

/**
 * <p>底部加载更多</p>
 */

public class FootLoadingView extends RelativeLayout implements BaseLoadingView, View.OnClickListener {
    private View mLoadingView;
    private View mFailView;
    private IReloadListener mReloadListener;
    /**
     * Starts as LOADING in both constructors; only onLoadingFailure sets ERROR.
     */
    private LoadingStatus mStatus;

    public FootLoadingView(Context context) {
        super(context);
        mStatus= LoadingStatus.LOADING;
        init(context);
    }

    public FootLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStatus= LoadingStatus.LOADING;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_footer_loading, this, true);
        mLoadingView = findViewById(R.id.load_more_loading_view);
        mFailView = findViewById(R.id.load_more_load_fail_view);
        // The whole footer is the click target, not just the failure view.
        setOnClickListener(this);
    }

    @Override
    public void onLoadingStart(String msg) {
        mStatus = LoadingStatus.LOADING;
        mFailView.setVisibility(GONE);
        mLoadingView.setVisibility(VISIBLE);
    }

    @Override
    public void onLoadingComplete() {
        // Leaves both child views as they are and only clears the ERROR state, which stops taps
        // from triggering a reload.
        mStatus = LoadingStatus.LOADING;
    }

    @Override
    public void onLoadingFailure(RequestError error) {
        mStatus = LoadingStatus.ERROR;
        mLoadingView.setVisibility(GONE);
        mFailView.setVisibility(VISIBLE);
    }

    @Override
    public void setReloadListener(IReloadListener listener) {
        mReloadListener = listener;
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onClick(View v) {
        if (mStatus == LoadingStatus.ERROR && mReloadListener != null) {
            mReloadListener.reload();
        }
    }
}
