/*
 * List screen that pages data into a RecyclerView through a BaseAdapter, with pull-to-refresh and
 * load-more. mCurrentPage starts at getIndexPage, goes back to it on refresh, and moves up by one
 * after each successful page. Comparing it with the index page decides where loading state is
 * shown: on the whole-screen layout and refresh spinner, or only on the adapter's footer. Every
 * request goes through loadNext with the page number, while load() only resets the page.
 */
package com.calraren.network.common.base.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calraren.network.R;
import com.calraren.network.common.base.adapter.BaseAdapter;
import com.calraren.network.common.base.httplibrary.exception.RequestError;
import com.calraren.network.common.base.mvp.BasePresenter;
import com.calraren.network.common.base.view.BaseLoadingView;
import com.calraren.network.common.base.view.IAdapterView;
import com.calraren.network.common.utils.AppManager;

import java.util.List;

/**
 * 列表类型基类,可进行下拉刷新,上拉加载等功能
 */
public abstract class BaseMVPListActivity<T extends BasePresenter> extends BaseLoadingActivity<T> implements IAdapterView, BaseAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    /**
     * This is evaluated while the object is being constructed. An override of getIndexPage
     * therefore runs before the subclass's own field initializers.
     */
    protected int mCurrentPage = getIndexPage();

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        AppManager.getAppManager().addActivity(this);
        mRecyclerView = findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // The refresh layout is optional. Without it there is no pull-to-refresh, and the
        // non-cover first load never requests data.
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue));
            mSwipeRefreshLayout.setEnabled(enableRefresh());
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
        mRecyclerView.setLayoutManager(getLayoutManager());
        BaseAdapter adapter = getAdapter();
        adapter.openLoadMore(enableLoadMore() ? getPageSize() : Integer.MAX_VALUE, enableLoadMore());
        if (enableLoadMore()) {
            // getFooterLoadingView returns null unless it is overridden.
            adapter.setLoadingView(getFooterLoadingView());
        }
        adapter.setEndView(getEndView(mRecyclerView));
        adapter.setEmptyView(getEmptyView(mRecyclerView));
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 获取布局管理器
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    /**
     * 重置
     */
    public void reset() {
        mCurrentPage = getIndexPage();
    }

    @Override
    public void onRefresh() {
        reset();
        loadNext(mCurrentPage);
    }

    @Override
    public void onLoadMoreRequested() {
        loadNext(mCurrentPage);
    }

    @Override
    public void onLoadingFailure(RequestError e) {
        try {
            // If the page is still the index page, nothing has been added yet or a refresh is
            // running, so the whole screen shows the failure. Otherwise only the footer shows it.
            // Any exception, for example from a missing footer view, is printed and swallowed.
            if (mCurrentPage == getIndexPage()) {
                onRefreshFailure(e);
            } else {
                getAdapter().getLoadingView().onLoadingFailure(e);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 刷新失败
     */
    protected void onRefreshFailure(RequestError e) {
        // Goes straight to the layout handling in BaseLoadingActivity and skips this class's page
        // check.
        super.onLoadingFailure(e);
    }

    @Override
    public void onLoadingComplete() {
        try {
            if (mCurrentPage == getIndexPage()) {
                onRefreshComplete();
                super.onLoadingComplete();
            } else {
                getAdapter().getLoadingView().onLoadingComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null before initEventAndData has run.
     */
    public RecyclerView getRecyclerView() {
        if (mRecyclerView != null) {
            return mRecyclerView;
        }
        return null;
    }

    /**
     * 自动刷新的延迟时间
     */
    protected long getRefreshDelayedTime() {
        return 50;
    }

    /**
     * 是否在开始加载时使用加载布局而不是下拉刷新动画
     */
    protected boolean isCoverRefresh() {
        return false;
    }

    protected void onRefreshComplete() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onLoadingStart() {
        // By default the first load uses the refresh spinner: 50 ms later it turns on the spinner
        // and requests the current page. autoLoad calls load() straight after this, so the page is
        // reset before that delayed request fires. In cover mode, or when the layout is already
        // visible, the request is made at once instead.
        if (!isCoverRefresh() && !mLoadingLayout.isVisible()) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.postDelayed(() -> {
                    mSwipeRefreshLayout.setRefreshing(true);
                    loadNext(getCurrentPage());
                }, 50);
            }
        } else {
            super.onLoadingStart();
            loadNext(getCurrentPage());
        }
    }

    @Override
    protected void onLoadingSucceed(Object t) {
        // The first page replaces the list and later pages are appended. For example, from index
        // page P, the first success clears and fills the list and moves to P+1, which the next
        // load-more then requests. The result must be a List or the cast throws.
        if (getCurrentPage() == getIndexPage()) {
            getAdapter().clear();
        }
        getAdapter().notifyDataChangeAfter((List<?>) t);
        mCurrentPage++;
    }


    /***
     * 获取当前页码
     */
    protected int getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_base_list;
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.layout_page_empty, parent, false);
    }

    @Override
    protected void load() {
        reset();
    }

    /**
     * After getRefreshDelayedTime (50 ms by default) it shows the spinner and runs onRefresh,
     * which loads the index page again.
     */
    public void autoRefresh() {//可代码触发一次刷新:开始下拉刷新动画转圈并重新加载数据
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.postDelayed(() -> {
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }, getRefreshDelayedTime());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    @Override
    public BaseLoadingView getFooterLoadingView() {
        return null;
    }

    @Override
    public View getEndView(ViewGroup parent) {
        return null;
    }

    protected int getIndexPage() {
        return DEFAULT_INDEX_PAGE;
    }

    @Override
    public int getPageSize() {
        return DEFAULT_PAGE_SIZE;
    }


    /**
     * 是否开启刷新功能
     */
    @Override
    public boolean enableRefresh() {
        return true;
    }

    /**
     * 是否开启加载更多功能
     */
    @Override
    public boolean enableLoadMore() {
        return true;
    }
}
