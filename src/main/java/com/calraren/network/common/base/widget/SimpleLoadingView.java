/*
 * A loading overlay that shows either a progress panel with text or a status panel with an error
 * message and image, driven by the BaseLoadingView callbacks. onLoadingStart makes the view
 * visible and shows the progress panel. onLoadingComplete hides the whole view, and
 * onLoadingFailure shows the status panel. mStatus records the last callback so that a tap
 * anywhere on the view calls the reload listener only after a failure.
 */
package com.calraren.network.common.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calraren.network.R;
import com.calraren.network.common.base.httplibrary.exception.ErrorType;
import com.calraren.network.common.base.httplibrary.exception.RequestError;
import com.calraren.network.common.base.view.BaseLoadingView;

/**
 * 描述：A simple implementation for BaseLoadingView
 */
public class SimpleLoadingView extends RelativeLayout implements BaseLoadingView, View.OnClickListener {

    /**
     * The progress and status panels are used one at a time; the start and failure callbacks each
     * show one and hide the other.
     */
    private View mStatusLayout, mProgressLayout;
    private TextView mStatusMsg;
    private TextView mLoadingTxt;
    private ImageView mStatusImg;
    private IReloadListener mReloadListener;

    /**
     * Starts as LOADING, so taps before any callback do nothing.
     */
    private LoadingStatus mStatus = LoadingStatus.LOADING;

    public SimpleLoadingView(Context context) {
        super(context);
        init(context);
    }

    public SimpleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this. Inflating with attachToRoot true adds the layout as children of
     * this view, which is why the findViewById lookups below succeed.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_simple_loading, this, true);

        mStatusLayout = findViewById(R.id.status_layout);
        mStatusMsg = findViewById(R.id.status_msg);

        mProgressLayout = findViewById(R.id.progress_layout);
        mLoadingTxt = findViewById(R.id.progress_txt);

        mStatusImg = findViewById(R.id.status_img);

        // The listener covers the whole view, not one button; onClick decides by mStatus whether a
        // tap means anything.
        setOnClickListener(this);
    }

    @Override
    public void onLoadingStart(String defaultTxt) {
        mStatus = LoadingStatus.LOADING;

        show();
        if (mStatusLayout.getVisibility() == View.VISIBLE)
            mStatusLayout.setVisibility(View.GONE);

        if (mProgressLayout.getVisibility() == View.GONE)
            mProgressLayout.setVisibility(View.VISIBLE);

        mLoadingTxt.setText(defaultTxt);
    }

    /**
     * Hides the whole view but leaves both panels' visibility as it was.
     */
    @Override
    public void onLoadingComplete() {
        hide();

        mStatus = LoadingStatus.SUCCESS;
    }

    @Override
    public void onLoadingFailure(RequestError error) {
        mStatus = LoadingStatus.ERROR;

        if (!isVisible())
            setVisibility(View.VISIBLE);

        if (mProgressLayout.getVisibility() == View.VISIBLE)
            mProgressLayout.setVisibility(View.GONE);

        if (mStatusLayout.getVisibility() == View.GONE)
            mStatusLayout.setVisibility(View.VISIBLE);

        mStatusMsg.setText(error.getMsg());
        // CLIENT errors get the network-error image, and every other type gets the generic
        // page-error image.
        if (error.getType() == ErrorType.CLIENT) {
            mStatusImg.setImageResource(R.mipmap.ic_error_network);
        } else {
            mStatusImg.setImageResource(R.mipmap.ic_page_error);
        }
    }

    @Override
    public void setReloadListener(IReloadListener reloadListener) {
        this.mReloadListener = reloadListener;
    }

    @Override
    public boolean isVisible() {

        return getVisibility() == VISIBLE;
    }

    /**
     * mStatus stays ERROR until onLoadingStart runs, so each tap after a failure calls reload
     * again; a null listener makes taps do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (mStatus) {
            case LOADING:
                break;
            case SUCCESS:
                break;
            case ERROR:
                if (mReloadListener != null)
                    mReloadListener.reload();
                break;
        }
    }

    /**
     * show and hide only call setVisibility when the state actually changes.
     */
    protected void show() {
        if (!isVisible())
            setVisibility(View.VISIBLE);
    }

    protected void hide() {
        if (isVisible())
            setVisibility(View.GONE);
    }

}
