/*
 * Contract a paged list screen supplies: page size, adapter, page and footer loading views, end
 * and empty views, next-page loading, and switches for refresh and load-more.
 */
package com.calraren.network.common.base.view;

import android.view.View;
import android.view.ViewGroup;

import com.calraren.network.common.base.adapter.BaseAdapter;

public interface IAdapterView {
    final int DEFAULT_INDEX_PAGE = 1;

    final int DEFAULT_PAGE_SIZE = 20;

    int getPageSize();

    BaseAdapter getAdapter();

    BaseLoadingView getLoadingView();

    BaseLoadingView getFooterLoadingView();

    void loadNext(int pageIndex);

    View getEndView(ViewGroup parent);

    View getEmptyView(ViewGroup parent);

    boolean enableLoadMore();

    boolean enableRefresh();

}
