/*
 * Drives a RecyclerView list whose rows are the items in mData followed by at most one footer: a
 * loading row while more pages are expected, otherwise an optional end view. Callers append each
 * page with notifyDataChangeAfter, which decides from the page length whether another page may
 * follow. Binding the loading row posts a load-more request to the listener, and mLoadingMore
 * keeps it to one request until the next page arrives. When mData is empty, a single empty view is
 * shown once a page has been received.
 */
package com.calraren.network.common.base.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calraren.network.common.base.view.BaseLoadingView;
import com.calraren.network.common.base.widget.FootLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：数据行之后是加载更多（或到底）视图，无数据时显示空视图
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types for the extra rows are negative so they never clash with the data row type 0
     * returned by getItemViewType.
     */
    private static final int TYPE_EMPTY = -1;
    private static final int TYPE_LOADING = -2;
    private static final int TYPE_END = -3;

    protected final List<T> mData = new ArrayList<>();
    /**
     * Starts at Integer.MAX_VALUE so no page can reach it until openLoadMore sets a real size.
     */
    private int mPageSize = Integer.MAX_VALUE;
    private boolean mLoadMoreEnable;
    /**
     * True while the last page was full; it selects the loading footer.
     */
    private boolean mHasMore;
    /**
     * Guards against asking for the next page twice; set when a request is queued and cleared when
     * a page is appended.
     */
    private boolean mLoadingMore;
    /**
     * Set once a page has arrived, so the empty view is not shown before the first load.
     */
    private boolean mLoaded;
    private BaseLoadingView mLoadingView;
    private View mEndView;
    private View mEmptyView;
    private RequestLoadMoreListener mLoadMoreListener;
    /**
     * Main-thread handler used to post load-more requests out of the bind pass.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, T item, int position);

    /**
     * @param pageSize a page shorter than this ends loading more
     */
    public void openLoadMore(int pageSize, boolean enable) {
        mPageSize = pageSize;
        mLoadMoreEnable = enable;
    }

    public void setLoadingView(BaseLoadingView loadingView) {
        mLoadingView = loadingView;
        if (loadingView != null) {
            // Lets the loading view retry by issuing the same load-more request that the footer
            // issues.
            loadingView.setReloadListener(this::requestLoadMore);
        }
    }

    public BaseLoadingView getLoadingView() {
        return mLoadingView;
    }

    public void setEndView(View endView) {
        mEndView = endView;
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public List<T> getData() {
        return mData;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends one page.
     */
    @SuppressWarnings("unchecked")
    public void notifyDataChangeAfter(List<?> data) {
        // A null page counts as empty: it adds nothing but still ends the current load and, for
        // any positive page size, stops further loading.
        int size = data == null ? 0 : data.size();
        if (size > 0) {
            mData.addAll((List<T>) data);
        }
        mLoaded = true;
        mLoadingMore = false;
        // Example: with pageSize 20, a page of 20 keeps the loading footer and a page of 7 ends
        // it; with load more disabled this is always false.
        mHasMore = mLoadMoreEnable && size >= mPageSize;
        notifyDataSetChanged();
    }

    private void requestLoadMore() {
        mLoadingMore = true;
        mLoadingView.onLoadingStart("");
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMoreRequested();
        }
    }

    private int footerType() {
        if (mHasMore) {
            return TYPE_LOADING;
        }
        // 0 means no footer, and getItemCount then adds no extra row.
        return mEndView != null ? TYPE_END : 0;
    }

    @Override
    public int getItemCount() {
        if (mData.isEmpty()) {
            // Without an empty view, an empty list has no rows at all.
            return mLoaded && mEmptyView != null ? 1 : 0;
        }
        return mData.size() + (footerType() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.isEmpty()) {
            return TYPE_EMPTY;
        }
        return position < mData.size() ? 0 : footerType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_EMPTY:
                return wrap(parent, mEmptyView);
            case TYPE_END:
                return wrap(parent, mEndView);
            case TYPE_LOADING:
                if (mLoadingView == null) {
                    // Created on first need; setLoadingView also hooks up its reload action.
                    setLoadingView(new FootLoadingView(parent.getContext()));
                }
                // The loading view is cast to View, so any BaseLoadingView used here must be a
                // View.
                return wrap(parent, (View) mLoadingView);
            default:
                return onCreateDataViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_LOADING) {
            // Posted: the listener may change the data, which is not allowed during a layout.
            if (!mLoadingMore) {
                mLoadingMore = true;
                mHandler.post(this::requestLoadMore);
            }
        } else if (type != TYPE_EMPTY && type != TYPE_END) {
            // Data rows get the item at the same adapter position, since they all come before the
            // footer.
            onBindDataViewHolder(holder, mData.get(position), position);
        }
    }

    /**
     * The same view may be handed to a new holder, so it is moved into a fresh container.
     */
    private static RecyclerView.ViewHolder wrap(ViewGroup parent, View view) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the container.
        return new RecyclerView.ViewHolder(container) {
        };
    }
}
