/*
 * Container that wraps page content and forwards loading callbacks to one loading view placed
 * above it. The content must be the first child and the loading view, if any, the second;
 * onFinishInflate checks this for XML layouts, and setLoadingView keeps index 1 for views added in
 * code. Callbacks go to the current loading view and are dropped while none is set, and the reload
 * listener is stored so it reaches loading views added later.
 */
package com.calraren.network.common.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.calraren.network.common.base.httplibrary.exception.RequestError;
import com.calraren.network.common.base.view.BaseLoadingView;

/**
 * <p>页面加载布局</p>
 */
public class LoadingLayout extends RelativeLayout implements BaseLoadingView {
    private BaseLoadingView mLoadingView;
    private IReloadListener mReloadListener;
    private LayoutParams mMatchParams;

    public LoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mMatchParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Rejects zero children, more than two, a lone child that is itself a loading view, and a
        // loading view placed first.
        int count = getChildCount();
        if (count == 0) {
            throw new IllegalArgumentException("content view不能为空");
        } else if (count > 2) {
            throw new IllegalArgumentException("子节点数量不能大于2");
        } else if (count == 1) {
            // With only a content child no loading view is bound; mLoadingView stays null until
            // setLoadingView.
            if (getChildAt(0) instanceof BaseLoadingView) {
                throw new IllegalArgumentException("content view不能为空");
            }
        } else if (count == 2) {
            if (getChildAt(0) instanceof BaseLoadingView) {
                throw new IllegalArgumentException("first child view must be content view");
            }
            View view = getChildAt(1);
            if (!(view instanceof BaseLoadingView)) {
                throw new IllegalArgumentException("second child view must be instance ILoadingView");
            }
            mLoadingView = (BaseLoadingView) view;
        }
    }

    public void setLoadingView(BaseLoadingView loadingView) {
        if (loadingView == null) {
            return;
        }
        // Replaces an existing loading view at index 1; the content at index 0 is untouched.
        if (getChildCount() == 2) {
            removeViewAt(1);
        }
        // The cast means a loading view that is not a View throws ClassCastException; it is sized
        // to fill the layout.
        addView((View) loadingView, 1, mMatchParams);
        mLoadingView = loadingView;
        // Replays a listener that was set before this loading view.
        if (mReloadListener != null) {
            loadingView.setReloadListener(mReloadListener);
        }
    }

    @Override
    public void onLoadingStart(String msg) {
        if (mLoadingView != null) {
            mLoadingView.onLoadingStart(msg);
        }
    }

    @Override
    public void onLoadingComplete() {
        if (mLoadingView != null) {
            mLoadingView.onLoadingComplete();
        }
    }

    @Override
    public void onLoadingFailure(RequestError error) {
        if (mLoadingView != null) {
            mLoadingView.onLoadingFailure(error);
        }
    }

    @Override
    public void setReloadListener(IReloadListener listener) {
        // Kept so that setLoadingView hands it to a loading view set later.
        mReloadListener = listener;
        if (mLoadingView != null) {
            mLoadingView.setReloadListener(listener);
        }
    }

    @Override
    public boolean isVisible() {
        if (mLoadingView != null) {
            return mLoadingView.isVisible();
        }
        // With no loading view the layout reports itself visible.
        return true;
    }
}
