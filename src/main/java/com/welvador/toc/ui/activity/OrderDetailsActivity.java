/*
 * Shows one order's details, using the order serial passed in the intent. initEventAndData reads
 * the serial and asks the presenter for the details. The presenter's callback either fills the
 * screen or shows the error message. setData fills four independent sections: chapter, address,
 * order and pen shipping. Each section is filled only when its object is present, so a missing
 * section keeps whatever the layout shows by default.
 */
package com.welvador.toc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvador.toc.R;
import com.welvador.toc.bean.OrderDetailsBean;
import com.welvador.toc.presenter.OrderDetailsPresenter;
import com.welvador.toc.presenter.contract.OrderDetailsContract;
import com.welvador.toc.utils.Utils;
import com.calraren.network.common.base.activity.MVPActivity;
import com.calraren.network.common.utils.EmptyUtils;
import com.calraren.network.common.utils.StringUtil;

public class OrderDetailsActivity extends MVPActivity<OrderDetailsPresenter> implements OrderDetailsContract.View {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_play_type)
    TextView tvPlayType;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_order_serial)
    TextView tvOrderSerial;
    @BindView(R.id.tv_play_time)
    TextView tvPlayTime;
    @BindView(R.id.tv_chapter_name)
    TextView tvChapterName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_tip_back)
    LinearLayout llTipBack;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_courier_Number)
    TextView tvCourierNumber;
    @BindView(R.id.tv_mail_time)
    TextView tvMailTime;
    @BindView(R.id.ll_mail_time)
    LinearLayout llMailTime;
    @BindView(R.id.ll_courier_Number)
    LinearLayout llCourier_Number;

    private String orderSerial;

    public static Intent getIntent(Context context, String orderSerial) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        // The extra key must match the one read in initEventAndData.
        intent.putExtra("orderSerial", orderSerial);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new OrderDetailsPresenter();
    }

    @Override
    protected void initEventAndData() {
        orderSerial = getIntent().getStringExtra("orderSerial");
        // The request is sent once when the screen starts; nothing in this class reloads it.
        mPresenter.getOrderDetails(orderSerial);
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

    @Override
    public void getOrderDetails(boolean isSuccess, OrderDetailsBean data, String msg) {
        if (isSuccess) {
            setData(data);
        } else {
            // On failure only the message is shown; every field keeps its layout default.
            showToast(msg);
        }
    }

    private void setData(OrderDetailsBean data) {
        if (EmptyUtils.isNotEmpty(data.getChapterInfo())) {
            tvChapterName.setText(data.getChapterInfo().getChapterName());
            tvPrice.setText("\uffe5" + Utils.fenToYuan(String.valueOf(data.getChapterInfo().getPrice())));
        }
        if (EmptyUtils.isNotEmpty(data.getUserAddress())) {
            tvName.setText(data.getUserAddress().getName());
            // The area name and the detail address are joined with no separator.
            tvAddress.setText(data.getUserAddress().getAreaName() + data.getUserAddress().getDetailAddress());
            tvPhone.setText(data.getUserAddress().getMobile());
        }
        if (EmptyUtils.isNotEmpty(data.getOrderInfo())) {
            tvOrderSerial.setText(data.getOrderInfo().getOrderSerial());
            tvStatus.setText(data.getOrderInfo().getStatusName());
            tvDate.setText(data.getOrderInfo().getCreateTime());
            tvPlayType.setText(data.getOrderInfo().getPayPlatformName());
            tvPlayTime.setText(data.getOrderInfo().getPayTime());
        }
        if (EmptyUtils.isNotEmpty(data.getPenInfo())) {
            // The courier and mail-time rows are shown only when pen info exists and its courier
            // number is non-empty. Otherwise both rows are hidden, even if a mail time is present.
            if (StringUtil.isNotEmpty(data.getPenInfo().getCourierNumber())) {
                tvCourierNumber.setText(data.getPenInfo().getCourierNumber());
                tvMailTime.setText(data.getPenInfo().getMailTime());
                llMailTime.setVisibility(View.VISIBLE);
                llCourier_Number.setVisibility(View.VISIBLE);
            } else {
                llMailTime.setVisibility(View.GONE);
                llCourier_Number.setVisibility(View.GONE);
            }
        } else {
            llMailTime.setVisibility(View.GONE);
            llCourier_Number.setVisibility(View.GONE);
        }
    }
}
