/*
 * Lists the user's orders and opens an order detail screen when a row is tapped. The first request
 * is sent before initView creates the adapter, so the presenter's result must arrive after
 * initEventAndData returns, because getOrderList writes to mAdapter. Each request asks for page 1
 * with 100 as the second argument, and a successful, non-empty result replaces the whole list.
 * Pull-to-refresh repeats that same request.
 */
package com.welvador.toc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welvador.toc.R;
import com.welvador.toc.bean.OrderListBean;
import com.welvador.toc.presenter.OrderPresenter;
import com.welvador.toc.presenter.contract.OrderContract;
import com.welvador.toc.ui.adapter.OrderListAdapter;
import com.calraren.network.common.base.activity.MVPActivity;
import com.calraren.network.common.utils.EmptyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderActivity extends MVPActivity<OrderPresenter> implements OrderContract.View {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    @BindView(R.id.ll_tip_back)
    LinearLayout llTipBack;

    private OrderListAdapter mAdapter;

    /**
     * Never changes from 1 in this class, so every request fetches the same page.
     */
    private int page = 1;

    public static Intent getIntent(Context context) {
        return new Intent(context, OrderActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new OrderPresenter();
    }

    @Override
    protected void initEventAndData() {
        // This request runs before the adapter exists; its callback relies on initView having
        // already run.
        mPresenter.getOrderList(page, 100);
        initView();
        initListener();
    }

    private void initView() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OrderListAdapter(null);
        mRv.setAdapter(mAdapter);
    }


    private void initListener() {
        srl.setOnRefreshListener(refreshLayout -> {
            if (null != mPresenter) {
                // Repeats the initial request and closes the refresh indicator at once, without
                // waiting for the result.
                mPresenter.getOrderList(page, 100);
                srl.finishRefresh();
            }
        });
        mRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the details screen for the tapped row, using that row's order serial as
                // the key.
                startActivity(OrderDetailsActivity.getIntent(OrderActivity.this, mAdapter.getItem(position).getOrderSerial()));
            }
        });
    }

    @Override
    public void getOrderList(boolean isSuccess, OrderListBean data, String msg) {
        if (isSuccess) {
            // A null or empty record list shows the empty view but keeps any rows already shown.
            if (EmptyUtils.isNotEmpty(data.getRecords())) {
                mAdapter.setNewData(data.getRecords());
            } else {
                mAdapter.setEmptyView(R.mipmap.bg_none, "暂无数据");
            }
        } else {
            // A failed request looks the same as an empty result: the empty view is set and no
            // message is shown.
            mAdapter.setEmptyView(R.mipmap.bg_none, "暂无数据");
        }
    }

    @OnClick({R.id.ll_tip_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_tip_back:
                finish();
                break;
            default:
                break;
        }
    }

}
