/*
 * Shows a payment QR code built from the "codeUrl" extra and polls the presenter every 3 seconds
 * for the status of the order in "orderSerial". Polls pass false. Confirming through the dialog's
 * positive button stops polling and asks once more with true. The getTransactions callback closes
 * the screen only when isNext is true, and it always toasts the message. Both the back key and the
 * toolbar back button open this dialog instead of leaving.
 */
package com.welvador.toc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvador.toc.R;
import com.welvador.toc.presenter.ScanCodePaymentPresenter;
import com.welvador.toc.presenter.contract.ScanCodePaymentContract;
import com.welvador.toc.widget.dialog.CollectDialog;
import com.calraren.network.common.base.activity.MVPActivity;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.utils.QRCodeUtil;
import com.calraren.network.common.utils.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ScanCodePaymentActivity extends MVPActivity<ScanCodePaymentPresenter> implements ScanCodePaymentContract.View {

    /**
     * Milliseconds before the first poll.
     */
    private static final int DELAY = 100;
    /**
     * Milliseconds between polls: 3 * 1000 = 3000, so polls fire at about 100, 3100 and 6100 ms.
     */
    private static final int PERIOD = 3 * 1000;
    private String orderSerial;
    /**
     * Subscription of the polling loop; it is disposed by the dialog's positive button and in
     * onDestroy.
     */
    private Disposable mDisposable;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbar_back;

    private CollectDialog dialog;

    /**
     * codeUrl is the content encoded into the QR image, and orderSerial identifies the order in
     * every status query.
     */
    public static Intent getIntent(Context context, String codeUrl, String orderSerial) {
        Intent intent = new Intent(context, ScanCodePaymentActivity.class);
        intent.putExtra("codeUrl", codeUrl);
        intent.putExtra("orderSerial", orderSerial);
        return intent;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ScanCodePaymentPresenter();
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_scan_code_payment;
    }

    @Override
    protected void initEventAndData() {


        // The QR bitmap is 144 dp converted to pixels for this screen, for example 432 px at
        // density 3.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(getIntent().getStringExtra("codeUrl"), ScreenUtils.dip2px(this, 144));

        iv_qrcode.setImageBitmap(bitmap);

        // Read before polling starts so that every tick passes the serial to the presenter.
        orderSerial = getIntent().getStringExtra("orderSerial");
        timeLoop();

        // onClick and onKeyDown call dialog.show(), so they rely on initEventAndData having
        // created the dialog.
        dialog = new CollectDialog(this);
        dialog.setMessage("是否已付款当前订单?")
                .setPositive("稍后付款")
                .setNegtive("未完成")
                .setBgView(R.mipmap.bg_dialog_pic_bg)
                .setTextColor(getResources().getColor(R.color.public_colorAccent))
                .setSingle(false).setError(false)
                .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        // Stops further ticks before the final query, so no background poll runs
                        // after the confirmed check.
                        if (mDisposable != null){
                            mDisposable.dispose();
                        }
                        // Passing true means the getTransactions callback below finishes the
                        // screen when it receives isNext true.
                        mPresenter.getTransactions(orderSerial,true);
                    }

                    @Override
                    public void onNegtiveClick() {
                        // Only hides the dialog; polling keeps running.
                        dialog.dismiss();

                    }
                });

    }

    @OnClick({R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                dialog.show();
                break;

        }
    }

    @Override
    public void getTransactions(boolean isNext, BaseResponse baseResponse, String message) {
        // Polls arrive here with isNext false, so they never close the screen, but their message
        // is still toasted on every reply.
        if (isNext){
            finish();
        }
        showToast (message);

    }

    // Polls the payment status periodically
    private void timeLoop() {
        // interval emits 0, 1, 2 and so on, and map shifts these to 1, 2, 3, but the value is
        // unused. observeOn delivers each tick on the main thread, so each presenter call starts
        // from the UI thread.
        mDisposable = Observable.interval(DELAY, PERIOD, TimeUnit.MILLISECONDS)
                .map(aLong -> aLong + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> mPresenter.getTransactions(orderSerial,false));
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The back key is consumed and shows the dialog; every other key takes the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Polling stops with the screen, however it is left.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
