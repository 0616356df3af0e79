/*
 * Lists the user's addresses page by page and lets the user mark or unmark a default, edit, delete
 * or add one. The presenter loads pages and reports back through getAddressList and
 * deleteUserAddressById, and the activity keeps mCurrentPage and mTotalPage to drive load-more.
 * When opened for an order (isPay), tapping an address posts PAYMENT_ADDRESS with its list
 * position and closes, and going back with a non-empty list posts position 0. The activity
 * registers on EventBus in initEventAndData and unregisters in onDestroy, and it reloads page 1
 * when an ADD_ADDRESSER_DETAILS event arrives.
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
import com.welvador.toc.R;
import com.welvador.toc.bean.AddressBean;
import com.welvador.toc.bean.EventBusMsg;
import com.welvador.toc.bean.ListBean;
import com.welvador.toc.constants.Constants;
import com.welvador.toc.presenter.AddressPresenter;
import com.welvador.toc.presenter.contract.AddressContract;
import com.welvador.toc.ui.adapter.AddressAdapter;
import com.welvador.toc.widget.dialog.CollectDialog;
import com.calraren.network.common.base.activity.MVPActivity;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.utils.EmptyUtils;
import com.calraren.network.common.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收货地址管理界面
 */

public class AddressActivity extends MVPActivity<AddressPresenter> implements AddressContract.View{

    @BindView(R.id.ll_tip_back)
    LinearLayout llTipBack;
    @BindView(R.id.ll_address_submit)
    LinearLayout llAddressSubmit;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private AddressAdapter mAdapter;
    /**
     * Last page object handed to getAddressList, kept even when the request failed; the back
     * button reads it to decide whether to post position 0.
     */
    private ListBean<AddressBean> mData;
    /**
     * Starts at 1 and is then overwritten with the pageNum of each non-empty response; compared
     * with mTotalPage to decide whether another page exists.
     */
    private int mCurrentPage = 1;
    private int mTotalPage;
    private CollectDialog dialog;
    //是否是生成订单进入
    private boolean isPay;
    //传递参数
    private String price;
    private String chapterName;

    @Override
    protected int getLayout() {
        return R.layout.activity_address;
    }

    /**
     * 含Intent跳转界面
     */
    public static Intent getIntent(Context context, boolean isPay) {
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra("isPay", isPay);
        return intent;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new AddressPresenter();
    }

    @Override
    protected void initEventAndData() {
        // Registered before any request so that events posted while this screen is open reach
        // onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        isPay = getIntent().getBooleanExtra("isPay", false);
        price = getIntent().getStringExtra("price");
        chapterName = getIntent().getStringExtra("chapterName");
        initView();
        initListener();
        // The first load runs only after initView, because the callback writes into mAdapter.
        mPresenter.getData(mCurrentPage);
    }

    private void initView() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no items; getAddressList fills it on the first response.
        mAdapter = new AddressAdapter(null);
        mRv.setAdapter(mAdapter);
    }

    private void initListener() {
        // A pull to refresh asks for page 1 and ends the refresh animation at once, without
        // waiting for the response.
        srl.setOnRefreshListener(refreshLayout -> {
            if (mPresenter != null) {
                mPresenter.getData(1);
                srl.finishRefresh();
            }
        });
        mAdapter.setOnLoadMoreListener(() -> {
            // Example: with pages = 3 and current page 2, page 3 is requested. Load-more stays
            // disabled until getAddressList turns it back on, so a second scroll cannot request
            // the same page twice.
            if (mCurrentPage < mTotalPage) {
                mAdapter.setEnableLoadMore(false);
                mPresenter.getData(mCurrentPage + 1);
            }
        }, mRv);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // equals is called on these constants, so a null flag on an item counts as not
                // default instead of throwing.
                Integer flagOff = 0;
                Integer flagOn = 1;
                switch (view.getId()) {
                    case R.id.ll_address:
                        //下单时选中该地址并返回
                        if (isPay) {
                            // Only the position is sent, so the receiver has to look the address
                            // up in a list with the same order.
                            EventBus.getDefault().post(new EventBusMsg(Constants.PAYMENT_ADDRESS, position));
                            finish();
                        }
                        break;
                    case R.id.ll_update_address:
                        HashMap<String, Object> map = new HashMap<>();
                        HashMap<String, Object> map1 = new HashMap<>();
                        // Tapping the current default clears its flag alone; the second map stays
                        // empty and false tells the presenter not to send it.
                        if (flagOn.equals(mAdapter.getItem(position).getDefaultFlag())) {
                            map.put("defaultFlag", flagOff);
                            map.put("id", mAdapter.getItem(position).getId());
                            mPresenter.updateAddress(map, false, map1);

                        } else {
                            String defaultId = "";
                            // Only the loaded items are searched, and the last match wins; a
                            // default on a page that is not loaded yet is not found.
                            for (int i = 0; i < mAdapter.getData().size(); i++) {
                                if (flagOn.equals(mAdapter.getData().get(i).getDefaultFlag())) {
                                    defaultId = mAdapter.getData().get(i).getId();
                                }
                            }
                            if (StringUtil.isNotEmpty(defaultId)) {
                                map.put("defaultFlag", flagOff);
                                map.put("id", defaultId);
                                map1.put("defaultFlag", flagOn);
                                map1.put("id", mAdapter.getData().get(position).getId());
                                // Two updates are sent together: map clears the old default and
                                // map1 sets the tapped address, and true tells the presenter to
                                // use both.
                                mPresenter.updateAddress(map, true, map1);
                            } else {
                                // With no default among the loaded items, the tapped address is
                                // set as default directly.
                                map.put("defaultFlag", flagOn);
                                map.put("id", mAdapter.getItem(position).getId());
                                mPresenter.updateAddress(map, false, map1);
                            }
                        }
                        break;
                    case R.id.tv_edit:
                        // For any row other than the first, the id of row 0 is passed as defaultId
                        // when row 0 is the default, and isDefaultFlag is passed as false.
                        if (position == 0) {
                            startActivity(AddressDetailActivity.getIntent(AddressActivity.this, 2, mAdapter.getItem(position).getId()));

                        } else {
                            //如果第一条是默认地址就同时传第一条ID
                            if (flagOn.equals(mAdapter.getItem(0).getDefaultFlag())) {
                                startActivity(AddressDetailActivity.getIntent(AddressActivity.this, 2, mAdapter.getItem(position).getId(), false, mAdapter.getItem(0).getId()));
                                // Returns so the plain launch below does not open a second editor.
                                return;
                            }
                            startActivity(AddressDetailActivity.getIntent(AddressActivity.this, 2, mAdapter.getItem(position).getId()));

                        }
                        break;
                    case R.id.tv_delete:
                            dialog = new CollectDialog(AddressActivity.this);
                            dialog.setMessage("确认删除该地址吗？")
                                    .setPositive("确定")
                                    .setNegtive("取消")
                                    .setSingle(false).setError(false).setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                    // The position was captured when the row was clicked, so the
                                    // id is read from whatever item sits at that position when the
                                    // user confirms.
                                    mPresenter.deleteAddress(mAdapter.getItem(position).getId());
                                }

                                @Override
                                public void onNegtiveClick() {
                                    dialog.dismiss();
                                }
                            });
                        dialog.show();
                        break;
                }
            }
        });

    }

    @OnClick({R.id.ll_tip_back, R.id.ll_address_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_tip_back:
                //下单时返回，地址列表不为空则选中第一条地址
                if (isPay && mData != null && EmptyUtils.isNotEmpty(mData.getList())) {
                    // Selects index 0 of the adapter list; mData is only checked for being
                    // non-empty and may hold the most recently loaded page rather than page 1.
                    EventBus.getDefault().post(new EventBusMsg(Constants.PAYMENT_ADDRESS, 0));
                }
                finish();
                break;
            case R.id.ll_address_submit:
                //type 为1 表示添加地址
                startActivity(AddressDetailActivity.getIntent(this, 1, ""));
                break;
        }
    }


    @Override
    public void getAddressList(boolean success, ListBean<AddressBean> data, String msg) {
        mData = data;
        // Re-enabled on every response, whether it succeeded or not, to undo the disable made by
        // the load-more listener.
        mAdapter.setEnableLoadMore(true);
        if (success) {
            if (EmptyUtils.isNotEmpty(data.getList())) {
                mTotalPage = data.getPages();
                mCurrentPage = data.getPageNum();
                // Page 1 replaces the whole list, as after a refresh or a delete; later pages are
                // appended.
                if (1 == data.getPageNum()) {
                    mAdapter.setNewData(data.getList());
                } else {
                    mAdapter.addData(data.getList());
                    // Refreshes the last row from before the appended block. Example: 10 rows plus
                    // 10 new ones gives 20 - 10 - 1 = 9.
                    mAdapter.notifyItemChanged(mAdapter.getData().size() - data.getList().size() - 1);
                }
                // On the last page load-more is ended, so further scrolling requests nothing.
                if (mCurrentPage == mTotalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }else {
                // An empty list leaves mCurrentPage and mTotalPage as they were and shows the
                // empty view.
                mAdapter.setEmptyView(R.mipmap.bg_none, "暂无数据");

            }
        }else {
            mAdapter.setEmptyView(R.mipmap.bg_none, "暂无数据");

        }

    }

    @Override
    public void deleteUserAddressById(boolean success, BaseResponse data, String msg) {
        if (success) {
            // After a delete the list reloads from page 1; the message is shown whether the delete
            // succeeded or not.
            mPresenter.getData(1);
        }
        showToast(msg);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg eventBusMsg) {
        switch (eventBusMsg.what) {
            case Constants.ADD_ADDRESSER_DETAILS:
                // AddressDetailActivity posts this after it adds an address, so the list reloads
                // from page 1.
                mPresenter.getData(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
