/*
 * Lets the user find a nearby pen over Bluetooth and bind its address to the student account.
 * Startup builds the list, creates the BlueDelegate callbacks and then binds PenService. Once the
 * service connects, it gets the delegate, and the activity asks for Bluetooth to be enabled, then
 * for location permission, then starts a scan. Discovered pens that have a name are added to the
 * list. Tapping one asks for confirmation and sends its address to the presenter, whose
 * updateStudentMAC callback connects and closes the screen on success.
 */
package com.welvador.toc.ui.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrilor.bpen.command.BiBiCommand;
import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.Pen;
import com.dalrilor.bpen.model.PointData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welvador.toc.R;
import com.welvador.toc.presenter.BluetoothPresenter;
import com.welvador.toc.presenter.contract.BluetoothContract;
import com.welvador.toc.service.PenService;
import com.welvador.toc.ui.adapter.AddPenAdapter;
import com.welvador.toc.widget.dialog.CollectDialog;
import com.jaeger.library.StatusBarUtil;
import com.calraren.network.common.base.activity.MVPActivity;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.widget.RoundTextView;
import com.calraren.network.common.permission.Permissions;
import com.calraren.network.common.permission.PermissionsHelper;
import com.calraren.network.common.utils.LogUtils;
import com.calraren.network.common.utils.ThreadUtils;

import java.util.List;

public class BluetoothActivity extends MVPActivity<BluetoothPresenter> implements BluetoothContract.View {

    /**
     * Request code sent with the enable-Bluetooth intent; onActivityResult checks for it before
     * continuing to the permission step.
     */
    public static final int REQUEST_BLUETOOTH_ENABLE = 300;

    @BindView(R.id.ll_tip_back)
    LinearLayout llTipBack;
    @BindView(R.id.tv_service)
    RoundTextView tvService;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ll)
    LinearLayout mLl;
    private AddPenAdapter mAdapter;
    private IntentFilter filter = new IntentFilter("ACTION_GATT_CONNECTED");
    /**
     * Set from the binder in onServiceConnected and reset to null on disconnect; it stays null
     * until the bind completes.
     */
    private PenService penService;
    private ServiceConnection penServiceConnection;
    /**
     * Created in initListener and handed to PenService when the service connects; its callbacks
     * fill the list, log pen data and show toasts.
     */
    private BlueDelegate blueDelegate;

    /**
     * Builds the intent that opens this screen; it carries no extras.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, BluetoothActivity.class);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new BluetoothPresenter();
    }

    @Override
    protected void initEventAndData() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.public_black_ECECEC), 0);
        // initListener must run before initBindService. onServiceConnected hands blueDelegate to
        // PenService, and the delegate would still be null if it were created later.
        initView();
        initListener();
        initBindService();
    }

    private void initView() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no items; rows are only ever appended, by didDiscoverWithPen.
        mAdapter = new AddPenAdapter(null);
        mRv.setAdapter(mAdapter);
    }

    private void initBindService() {
        penServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

                // The cast requires the binder that PenService returns to be a
                // PenService.PenBinder.
                PenService.PenBinder mBinder = (PenService.PenBinder) service;
                penService = mBinder.getService();
                penService.setMBlueDelegate(blueDelegate);
                // requestBluetooth runs only after the delegate has been handed to the service, so
                // any scan it leads to starts after that.
                requestBluetooth();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

                penService = null;
            }
        };

        Intent serviceIntent = new Intent(this, PenService.class);
        // BIND_AUTO_CREATE creates PenService if it is not already running; the connection is
        // reported later through onServiceConnected.
        bindService(serviceIntent, penServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * When the adapter is missing or disabled, this asks the system to enable Bluetooth and
     * continues in onActivityResult; otherwise it goes straight to the permission step. A device
     * with no adapter also takes the enable path.
     */
    private void requestBluetooth() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {//若蓝牙没开启
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_BLUETOOTH_ENABLE);
        } else {
            requestPermission();
        }
    }

    private void requestPermission() {
        // Only the granted branch starts a scan; on denial nothing happens and the list stays
        // empty.
        PermissionsHelper.checkPermission(this, new PermissionsHelper.IApplyPermissionCallback() {
            @Override
            public void onPermissionsGranted() {
                BiBiCommand.startScanWithQueue(BluetoothActivity.this);
                // The scan is stopped 20000 ms (20 s) after it starts, whether or not any pen was
                // found.
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BiBiCommand.stopscan(BluetoothActivity.this);
                    }
                }, 20000);
            }

            @Override
            public void onPermissionsDenied() {
            }
        }, Permissions.LOCATION);
    }

    private void initListener() {
        // Pen events reported through PenService arrive here. Only didDiscoverWithPen changes the
        // list; the other callbacks log or show toasts.
        blueDelegate = new BlueDelegate() {

            @Override
            public void didDiscoverWithPen(Pen pen, int rssi) {
                pen.getAddress();
                LogUtils.info("blueDelegatedata " + pen.getAddress() + "  " + rssi + "  " + pen.getName());
                // A pen is added only if mLl is still bound, the list does not already contain it
                // by Pen's equality, and its name is not empty. For example, a pen reported on
                // every scan hit appears once, and an unnamed device is skipped. The container
                // becomes visible on the first pen accepted.
                if (mLl != null && !mAdapter.getData().contains(pen) && !TextUtils.isEmpty(pen.getName())) {
                    mAdapter.addData(pen);
                    mLl.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void didConnectFail(BluetoothGatt gatt, int status, int newState) {
                // The toast shows the raw status and newState codes as the callback reports them.
                showToast("蓝牙断开 " + status + " " + newState);
            }

            @Override
            public void didConnect(Pen pen, int status, int newState) {
                // Only logs; binding is completed through updateStudentMAC, not here.
                LogUtils.info("didConnect  智能笔蓝牙连接成功 " + BiBiCommand.getConnectedDevice());
            }

            @Override
            public void didDisconnect(Pen pen, int status, int newState) {
                LogUtils.info("printHexString " + "Disconnected连接断开  "
                        + BiBiCommand.getConnectedDevice() + status + "  " + newState);
            }

            @Override
            public void unsynchronizedDataWithPercentage(float percent) {
                LogUtils.info("unsynchronizedDataWithPercentage " + "已使用 " + "百分之  " + percent + "  ");
                // The float is appended as it is, so 37.5 shows as 37.5%.
                showToast("已使用  " + percent + "%");
            }

            @Override
            public void notifyBatchPointData(List<PointData> batchPointData) {

                LogUtils.info("datanotifyBatchPointData ");
                // Logs each point's fields; the list is only read and is not kept.
                int length = batchPointData.size();
                for (int i = 0; i < length; i++) {
                    LogUtils.info("datanotifyBatchPointData "
                            + batchPointData.get(i).getPage_id()
                                    + " paper_type "
                                    + batchPointData.get(i).getPaper_type()
                                    + " linewidth "
                                    + batchPointData.get(i).getlinewidth()
                                    + " stroke_start "
                                    + batchPointData.get(i).isStroke_start()
                                    + " time_stamp "
                                    + batchPointData.get(i).getTime_stamp()
                                    + " x "
                                    + batchPointData.get(i).get_x()
                                    + " y "
                                    + batchPointData.get(i).get_y()
                                    + " Page_no "
                                    + batchPointData.get(i).getPage_id()
                                    + " islast "
                                    + batchPointData.get(i).isStroke_end());

                }

            }

            @Override
            public void notifyRealTimePointData(List<PointData> realPointData) {
                int length = realPointData.size();
                for (int i = 0; i < length; i++) {
                    LogUtils.info("data "
                            + realPointData.get(i).getPage_id()
                                    + " paper_type "
                                    + realPointData.get(i).getPaper_type()
                                    + " linewidth "
                                    + realPointData.get(i).getlinewidth()
                                    + " stroke_start "
                                    + realPointData.get(i).isStroke_start()
                                    + " time_stamp "
                                    + realPointData.get(i).getTime_stamp()
                                    + " x " + realPointData.get(i).get_x()
                                    + " y " + realPointData.get(i).get_y()
                                    + " islast "
                                    + realPointData.get(i).isStroke_end());

                }
            }

            @Override
            public void notifySyncComplete() {
                LogUtils.info("同步完成 ");
            }

            @Override
            public void notifyWrittingBatchPointData(List<PointData> writingPointData) {
            }

            @Override
            public void notifyContinueToUseSuccess() {
                LogUtils.info("disconnect ", "notifyContinueToUseSuccess ");
            }

            @Override
            public void notifyContinueToUseFail() {
                LogUtils.info("disconnect ", "notifyContinueToUseFail ");
            }

            @Override
            public void notifyOfflineBatchPointData(List<PointData> offlinePointData) {
            }

            @Override
            public void notifyBoundMobile(String phoneNum) {
                LogUtils.info("disconnect ", "notifyBoundMobile " + "连接失败  " + "笔已经被尾号是 "
                        + phoneNum + "手机号绑定了。");
                // The toast includes the phone-number suffix the pen reports, telling the user the
                // pen is already bound to another phone.
                showToast("连接失败，笔已经被尾号是" + phoneNum + "的手机绑定了。");
            }

            @Override
            public void notifyDataSynchronizationMode(int dataSynchronizationMode) {

            }

            @Override
            public void notifyModel(String model) {
                LogUtils.info("disconnect ", "notifyModel " + " 型号 " + model);
            }

            @Override
            public void notifyFirmwareWithNewVersion(String mFrimwareNumber) {

            }

            @Override
            public void notifyBattery(int battery) {
            }

            @Override
            public void accelerometerDataSendFromPenOnXYZ(float x, float y, float z, int time) {

            }
        };
        // Tapping a row opens a confirm dialog showing that pen's address; only the positive
        // button sends the address on.
        mRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CollectDialog dialog = new CollectDialog(BluetoothActivity.this);
                dialog.setMessage("请确认绑定MAC地址\n" + mAdapter.getItem(position).getAddress())
                        .setPositive("确认绑定")
                        .setNegtive("取消")
                        .setBgView(R.mipmap.bg_dialog_pen)
                        .setSingle(false)
                        .setError(false)
                        .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                                // The row is read again by position on confirm; the server's
                                // answer comes back through updateStudentMAC.
                                mPresenter.updateStudentMAC(mAdapter.getItem(position).getAddress());
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }

    /**
     * The back row closes the screen; the service button starts a scan by hand.
     */
    @OnClick({R.id.ll_tip_back, R.id.tv_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_tip_back:
                finish();
                break;
            case R.id.tv_service:
                BiBiCommand.startScanWithQueue(this);
                // After 5000 ms, if no pen has been listed, the scan is stopped and a toast
                // reports that none was found; if any pen is listed, the scan keeps running.
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    if (mAdapter.getItemCount() == 0) {
                        BiBiCommand.stopscan(this);
                        showToast("未扫描到智能笔");
                    }
                }, 5000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Goes on to the permission step only when the user enabled Bluetooth from the request
        // made with REQUEST_BLUETOOTH_ENABLE; a refusal ends the flow with no scan.
        if (Activity.RESULT_OK == resultCode
                && REQUEST_BLUETOOTH_ENABLE == requestCode) {
            requestPermission();
        }
    }

    @Override
    protected void onDestroy() {
        // penServiceConnection is set only by initBindService. The null check keeps unbindService
        // from being called for a connection that was never made.
        if (penServiceConnection != null) unbindService(penServiceConnection);
        super.onDestroy();
    }

    @Override
    public void updateStudentMAC(boolean succuess, BaseResponse response, String data) {
        // On success this connects using data, confirms with a toast and closes the screen. On
        // failure data itself is the toast text, so data carries the message to show.
        if (succuess) {
            BiBiCommand.connect(this, data);
            showToast("绑定成功");
            finish();
        } else {
            showToast(data);
        }
    }

    @Override
    protected int getLayout() {
        // Layout the base activity inflates for this screen.
        return R.layout.activity_bluetooth;
    }
}
