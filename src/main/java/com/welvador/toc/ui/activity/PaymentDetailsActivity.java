/*
 * Each order step runs as a request to the presenter and a callback into this view.
 * initEventAndData subscribes to EventBus, reads the intent extras, and asks for the address and
 * the pen status. getAddressList, isBuyPen and createChapterOrder receive those answers and update
 * the views or the stored address. mAddress and the pen row's visibility, both set by callbacks,
 * decide whether pay may send an order and whether it includes a pen. onEvent feeds an address
 * picked on another screen back into the same address request, and onDestroy ends the
 * subscription.
 */
package com.welvador.toc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvador.toc.R;
import com.welvador.toc.bean.AddressBean;
import com.welvador.toc.bean.EventBusMsg;
import com.welvador.toc.bean.PayOrderBean;
import com.welvador.toc.presenter.PaymentDetailsPresenter;
import com.welvador.toc.presenter.contract.PaymentDetailsContract;
import com.calraren.network.common.base.activity.MVPActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Order screen for one chapter: delivery address (the default one at start, another picked in
 * AddressActivity), the pen option for students without a pen, and payment. With WeChat installed
 * the presenter hands the order to WeChat; otherwise the QR-code screen opens. Closes on event 20
 * (paid).
 */
public class PaymentDetailsActivity extends MVPActivity<PaymentDetailsPresenter> implements PaymentDetailsContract.View {

    @BindView(R.id.ll_tip_back)
    LinearLayout llTipBack;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_no_address)
    TextView tvNoAddress;
    @BindView(R.id.ll_address_info)
    LinearLayout llAddressInfo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_chapter_name)
    TextView tvChapterName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_pen)
    LinearLayout llPen;
    @BindView(R.id.cb_pen)
    CheckBox cbPen;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    /**
     * Read once from the intent and passed unchanged with every order.
     */
    private String chapterId;
    /**
     * Address shown on screen; null means none is available, and pay then only shows a toast.
     */
    private AddressBean mAddress;

    /**
     * The extra keys here must match those read in initEventAndData. price is shown after the
     * currency sign, so callers pass the bare amount: "9.9" is shown as ￥9.9.
     */
    public static Intent getIntent(Context context, String chapterName, String price, String chapterId) {
        Intent intent = new Intent(context, PaymentDetailsActivity.class);
        intent.putExtra("chapterName", chapterName);
        intent.putExtra("price", price);
        intent.putExtra("chapterId", chapterId);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_payment_details;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new PaymentDetailsPresenter();
    }

    @Override
    protected void initEventAndData() {
        // Registered before the requests below so an address event from AddressActivity can
        // arrive; onDestroy removes it.
        EventBus.getDefault().register(this);
        chapterId = getIntent().getStringExtra("chapterId");
        tvChapterName.setText(getIntent().getStringExtra("chapterName"));
        tvPrice.setText("\uffe5" + getIntent().getStringExtra("price"));
        // Index 0 with false is the start-up load; onEvent sends the picked index with true. The
        // answer arrives in getAddressList(boolean, AddressBean, String).
        mPresenter.getAddressList(0, false);
        // The answer arrives in isBuyPen(boolean, boolean, String), which shows or hides the pen
        // row.
        mPresenter.isBuyPen();
    }

    @OnClick({R.id.ll_tip_back, R.id.ll_address, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_tip_back:
                finish();
                break;
            case R.id.ll_address:
                // The choice comes back as event 17 in onEvent, not as an activity result.
                startActivity(AddressActivity.getIntent(this, true));
                break;
            case R.id.tv_pay:
                if (mAddress == null) {
                    showToast("请选择收货地址");
                } else {
                    // The pen is ordered only if its row is visible and ticked, so a ticked box in
                    // a hidden row adds nothing.
                    mPresenter.createChapterOrder(mAddress, chapterId, llPen.getVisibility() == View.VISIBLE && cbPen.isChecked());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getAddressList(boolean isSuccess, AddressBean bean, String msg) {
        // A failed load also clears any earlier address, so pay stays blocked until a load
        // succeeds.
        mAddress = isSuccess ? bean : null;
        if (mAddress != null) {
            tvName.setText(mAddress.getName());
            tvPhone.setText(mAddress.getMobile());
            // Area and detail are joined with no separator.
            tvAddress.setText(mAddress.getAreaName() + mAddress.getDetailAddress());
            llAddressInfo.setVisibility(View.VISIBLE);
            tvNoAddress.setVisibility(View.GONE);
        } else {
            llAddressInfo.setVisibility(View.GONE);
            tvNoAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The pen option is offered only to a student who has not bought a pen yet.
     */
    @Override
    public void isBuyPen(boolean isSuccess, boolean hasBoughtPen, String msg) {
        if (isSuccess) {
            llPen.setVisibility(hasBoughtPen ? View.GONE : View.VISIBLE);
        } else {
            // On failure the row is hidden, so onClick sends false for the pen.
            llPen.setVisibility(View.GONE);
            showToast(msg);
        }
    }

    /**
     * Called when WeChat is not installed (the order is paid by scanning its QR code), when the order
     * comes back without data, and on failure.
     */
    @Override
    public void createChapterOrder(boolean isSuccess, PayOrderBean payOrderBean, String msg) {
        if (isSuccess && payOrderBean != null) {
            // The code URL and order serial are all the QR screen receives.
            startActivity(ScanCodePaymentActivity.getIntent(this, payOrderBean.getCodeUrl(), payOrderBean.getOrderSerial()));
        } else {
            // Also runs on success with a null order, showing whatever msg came with it.
            showToast(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg eventBusMsg) {
        switch (eventBusMsg.what) {
            // Event 17 carries the row index picked in AddressActivity.
            case 17:
                // object must be an Integer, or this cast throws ClassCastException.
                mPresenter.getAddressList((Integer) eventBusMsg.object, true);
                break;
            case 20:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this no events reach the activity, including a late event 20.
        EventBus.getDefault().unregister(this);
    }
}
