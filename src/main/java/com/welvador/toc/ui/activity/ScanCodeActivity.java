/*
 * Runs a camera QR scanner that starts when the screen becomes visible and stops when it is
 * hidden. Each decoded result is logged, and an empty one only shows a toast. Any other result
 * vibrates the phone, then either posts an add-notebook event on the default EventBus or opens
 * WebActivity with the text as its "url" extra. Either way the screen then closes, so one
 * successful scan ends it.
 */
package com.welvador.toc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.welvador.toc.R;
import com.welvador.toc.bean.EventBusMsg;
import com.welvador.toc.constants.Constants;
import com.welvador.toc.widget.dialog.CollectDialog;
import com.calraren.network.common.base.activity.BaseActivity;
import com.calraren.network.common.utils.LogUtils;
import com.calraren.network.common.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：扫描二维码功能
 */
public class ScanCodeActivity extends BaseActivity {
    @BindView(R.id.tv_scan_back)
    TextView tvScanBack;
    @BindView(R.id.zxv)
    ZXingView zxv;
    @BindView(R.id.tv_scaner_album)
    TextView tvScanerAlbum;
    private boolean isContinuousScan = false;

    private CollectDialog newlyBuildDialog;

    /**
     * Builds the plain launch intent; this screen reads no extras.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, ScanCodeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        // Binding must follow setContentView so the ids exist in the layout, and it must precede
        // initView, which uses zxv.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The delegate receives every decode result from the scanner view, along with its
        // brightness and camera-error callbacks.
        zxv.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                LogUtils.info("result="+result);
                // An empty result neither vibrates nor closes the screen; it only shows a toast.
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showShortToast("未能识别出二维码");
                } else {
                    vibrate();

                    // This is a substring match anywhere in the text, so a result such as
                    // "abc_qrcode_notebook_7" takes the EventBus route with the raw text as
                    // payload, while any text without it is opened as a web page.
                    if (result.contains("qrcode_notebook")){
                        EventBus.getDefault().post(new EventBusMsg(Constants.SCAN_CODE_ADD_NOTEBOOK,result));
                    }else {
                        Intent intent = new Intent(ScanCodeActivity.this, WebActivity.class);
                        intent.putExtra("url", result);
                        startActivity(intent);
                    }
                    // Runs after both routes, so the scanner closes once any non-empty result
                    // arrives.
                    finish();
                }

            }

            @Override
            public void onCameraAmbientBrightnessChanged(boolean b) {

            }

            @Override
            public void onScanQRCodeOpenCameraError() {

            }

        });
    }

    //扫描成功之后给手机一个震动提醒
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 ms; using the vibrator service requires the VIBRATE permission.
        vibrator.vibrate(200);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera is opened in onStart and released in onStop, so it is held only while the
        // screen is visible. startSpotAndShowRect begins decoding and draws the scan frame.
        zxv.startCamera();
        zxv.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        zxv.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view's own resources before the activity is torn down.
        zxv.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.tv_scan_back, R.id.tv_scaner_album})
    public void onClick(View view) {
        // Only the back label has a branch; other clicked ids fall through and do nothing.
        switch (view.getId()) {
            case R.id.tv_scan_back:
                finish();
                break;
        }
    }


}
