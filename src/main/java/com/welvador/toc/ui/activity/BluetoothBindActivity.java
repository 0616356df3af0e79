/*
 * Runs the screen that shows the bound smart pen's MAC, its connection state and battery, and lets
 * the user connect, disconnect, flash the pen's light or unbind it. Setup builds a BlueDelegate,
 * then binds PenService. Once the service connects it receives that delegate, and the
 * Bluetooth-enable request, the location-permission check and a 20-second scan follow in turn. The
 * delegate connects when a scanned pen matches the bound MAC, updates the views through setStyle
 * on the UI thread and posts an EventBus message on connect. Unbinding goes through the presenter,
 * whose result comes back in unbindPen.
 */
package com.welvador.toc.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.IBinder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrilor.bpen.command.BiBiCommand;
import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.Pen;
import com.dalrilor.bpen.model.PointData;
import com.welvador.toc.R;
import com.welvador.toc.bean.EventBusMsg;
import com.welvador.toc.constants.Constants;
import com.welvador.toc.presenter.BluetoothBindPresenter;
import com.welvador.toc.presenter.contract.BluetoothBindContract;
import com.welvador.toc.service.PenService;
import com.welvador.toc.utils.PenHelper;
import com.welvador.toc.widget.dialog.CollectDialog;
import com.jaeger.library.StatusBarUtil;
import com.calraren.network.common.base.activity.MVPActivity;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.widget.RoundLinearLayout;
import com.calraren.network.common.base.widget.RoundTextView;
import com.calraren.network.common.permission.Permissions;
import com.calraren.network.common.permission.PermissionsHelper;
import com.calraren.network.common.utils.LogUtils;
import com.calraren.network.common.utils.ThreadUtils;
import com.calraren.network.common.utils.UserHelper;
import com.calraren.network.common.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 *     描述：智能笔连接
 * </p>
 */
public class BluetoothBindActivity extends MVPActivity<BluetoothBindPresenter> implements BluetoothBindContract.View {
	
	/**
	 * Builds an explicit intent for this screen; the caller starts it.
	 */
	public static Intent getIntent(Context mContext) {
		return new Intent(mContext, BluetoothBindActivity.class);
	}
	
	@BindView(R.id.toolbar_back)
	RelativeLayout toolbar_back;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.tv_mac)
	TextView tvMac;
	@BindView(R.id.tv_status)
	TextView tvStatus;
	@BindView(R.id.tv_power)
	TextView tvPower;
	@BindView(R.id.ll_conner)
	RoundLinearLayout llConner;
	@BindView(R.id.tv_unbind)
	TextView tvUnbind;
	@BindView(R.id.tv_connect)
	TextView tvConnect;
	@BindView(R.id.tv_flash_light)
	RoundTextView tv_flash_light;
	
	@Override
	protected void createPresenter() {
		mPresenter = new BluetoothBindPresenter();
	}
	
	@Override
	protected int getLayout() {
		return R.layout.activity_bluetooth_bind;
	}
	
	@Override
	protected void initEventAndData() {
		StatusBarUtil.setColor(this,getResources().getColor(R.color.public_black_ECECEC),0);

		toolbarTitle.setText("智能笔");
		// The MAC is derived by PenHelper from the logged-in student's device identifier. The
		// delegate repeats the same derivation to match scan results and to reconnect.
		tvMac.setText("MAC地址：" + PenHelper.INSTANCE.getMac(UserHelper.INSTANCE.getStudentInfo().getDeviceIdentifier()));
		// initListener creates blueDelegate, which onServiceConnected later passes to PenService,
		// so it runs before the service is bound.
		initListener();
		initBindService();
		// The first style shows whatever connection BiBiCommand already reports, before any
		// delegate callback arrives.
		setStyle(BiBiCommand.isConnect(this));
		
	}
	
	private ServiceConnection penServiceConnection;
	private PenService penService;
	/**
	 * Request code for the system enable-Bluetooth dialog, matched in onActivityResult.
	 */
	public static final int REQUEST_BLUETOOTH_ENABLE = 300;
	
	private void initListener() {
		blueDelegate = new BlueDelegate() {
			@Override
			public void didDiscoverWithPen(Pen pen, int rssi) {
				// Only a pen whose address equals the bound MAC triggers a connect; every
				// discovered pen is logged.
				if (PenHelper.INSTANCE.getMac(UserHelper.INSTANCE.getStudentInfo().getDeviceIdentifier()).equals(pen.getAddress())) {
					BiBiCommand.connect(BluetoothBindActivity.this, PenHelper.INSTANCE.getMac(UserHelper.INSTANCE.getStudentInfo().getDeviceIdentifier()));
				}
				LogUtils.info("BluetoothBindActivity - blueDelegate" + "data " + pen.getAddress() + "  " + rssi + "  " + pen.getName());
			}
			
			@Override
			public void didConnectFail(BluetoothGatt gatt, int status, int newState) {
				showToast("蓝牙断开 " + status + " " + newState);
			}
			
			@Override
			public void didConnect(Pen pen, int reason, int extra) {
				// View changes from delegate callbacks are posted to the UI thread.
				ThreadUtils.runOnUiThread(() -> setStyle(true));
				LogUtils.info("BluetoothBindActivity - didConnect " + " 智能笔蓝牙连接成功 " + BiBiCommand.getConnectedDevice());
				// Subscribers elsewhere learn of the connection through the PEN_DID_CONNECT event.
				EventBus.getDefault().post(new EventBusMsg(Constants.PEN_DID_CONNECT));
			}
			
			@Override
			public void didDisconnect(Pen pen, int reason, int extra) {
				LogUtils.info("BluetoothBindActivity - printHexString " + "Disconnected连接断开  " + BiBiCommand.getConnectedDevice() + reason + "  " + extra);
				
				String mac = PenHelper.INSTANCE.getMac(UserHelper.INSTANCE.getStudentInfo().getDeviceIdentifier());
				// For any reason other than 59, the views are reset to not-connected and the
				// screen closes, both on the UI thread.
				if (59 == reason) {
					// reconnect to the bound pen
					BiBiCommand.connect(BluetoothBindActivity.this, mac);
				} else {
					ThreadUtils.runOnUiThread(() -> {
						setStyle(false);
						finish();
					});
				}
			}
			
			@Override
			public void notifyRealTimePointData(List<PointData> list) {
				// Real-time strokes are only logged on this screen, point by point, and are not
				// drawn.
				int size = list.size();
				for (int i = 0; i < size; i++) {
					LogUtils.info("data " + list.get(i).getPage_id() + " paper_type " + list.get(i).getPaper_type() + " linewidth " + list.get(i).getlinewidth() + " stroke_start " + list.get(i).isStroke_start() + " time_stamp " + list.get(i).getTime_stamp() + " x " + list.get(i).get_x() + " y " + list.get(i).get_y() + " islast " + list.get(i).isStroke_end());
				}
			}
			
			@Override
			public void notifyBatchPointData(List<PointData> list) {
				LogUtils.info("datanotifyBatchPointData ");
				int size = list.size();
				for (int i = 0; i < size; i++) {
					LogUtils.info("datanotifyBatchPointData " + list.get(i).getPage_id() + " paper_type " + list.get(i).getPaper_type() + " linewidth " + list.get(i).getlinewidth() + " stroke_start " + list.get(i).isStroke_start() + " time_stamp " + list.get(i).getTime_stamp() + " x " + list.get(i).get_x() + " y " + list.get(i).get_y() + " Page_no " + list.get(i).getPage_id() + " islast " + list.get(i).isStroke_end());
				}
			}
			
			@Override
			public void accelerometerDataSendFromPenOnXYZ(float x, float y, float z, int timestamp) {
				
			}
			
			@Override
			public void unsynchronizedDataWithPercentage(float percentage) {
				LogUtils.info("unsynchronizedDataWithPercentage " + "已使用 " + "百分之  " + percentage + "  ");
				showToast("已使用  " + percentage + "%");
			}
			
			@Override
			public void notifyBoundMobile(String mobile) {
				LogUtils.info("disconnect ", "notifyBoundMobile " + "连接失败 " + " 笔已经被尾号是 " + mobile + "手机号绑定了。");
				showToast("连接失败，笔已经被尾号是" + mobile + "的手机绑定了。");
			}

			@Override
			public void notifyModel(String model) {
				LogUtils.info("disconnect ", "notifyModel " + " 型号 "+model);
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
			public void notifyFirmwareWithNewVersion(String newVersion) {
				
			}
			
			@Override
			public void notifySyncComplete() {
				LogUtils.info("同步完成 ");
				
			}
			
			@Override
			public void notifyOfflineBatchPointData(List list) {
				
			}
			
			@Override
			public void notifyBattery(final int battery) {
				
				// tvPower can be null once the view bindings have been cleared, so the battery
				// text is skipped then.
				ThreadUtils.runOnUiThread(() -> {
					if (tvPower != null)
						tvPower.setText(battery + "%");
				});
			}
			
			@Override
			public void notifyWrittingBatchPointData(List list) {
				
			}
			
			@Override
			public void notifyDataSynchronizationMode(int mode) {
				
			}
		};
	}
	
	
	private void initBindService() {
		penServiceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
				// The binder is cast to PenService.PenBinder to reach the service. Handing it this
				// screen's delegate routes its Bluetooth callbacks here, and only then does the
				// enable, permission and scan chain start.
				penService = PenService.PenBinder.class.cast(iBinder).getService();
				penService.setMBlueDelegate(blueDelegate);
				requestBluetooth();
			}
			
			
			@Override
			public void onServiceDisconnected(ComponentName componentName) {
				// The reference is dropped when the service connection is lost. The binding itself
				// stays until onDestroy.
				penService = null;
			}
		};
		// BIND_AUTO_CREATE starts PenService if it is not running yet. The connection is held
		// until onDestroy unbinds it.
		bindService(new Intent(this, PenService.class), penServiceConnection, Context.BIND_AUTO_CREATE);
	}
	
	private BlueDelegate blueDelegate;
	
	private void requestBluetooth() {
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// With no adapter or a disabled one, the system enable request is shown. Its result
		// decides in onActivityResult whether the permission step follows.
		if (null == adapter || !adapter.isEnabled()) {
			startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_BLUETOOTH_ENABLE);
		} else {
			requestPermission();
		}
	}
	
	
	private void requestPermission() {
		PermissionsHelper.checkPermission(this, new PermissionsHelper.IApplyPermissionCallback() {
			@Override
			public void onPermissionsGranted() {
				// Scanning starts only after the location permission is granted and is stopped
				// 20000 ms later. A matching pen found in that window is connected through
				// didDiscoverWithPen.
				BiBiCommand.startScanWithQueue(BluetoothBindActivity.this);
				ThreadUtils.runOnUiThreadDelayed(() -> BiBiCommand.stopscan(BluetoothBindActivity.this), 20000L);
			}
			
			@Override
			public void onPermissionsDenied() {
			}
		}, Permissions.LOCATION);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for REQUEST_BLUETOOTH_ENABLE moves on to the permission step. If the user
		// declines, the screen waits for another tap on ll_conner.
		switch (resultCode) {
			case RESULT_OK:
				switch (requestCode) {
					case REQUEST_BLUETOOTH_ENABLE:
						requestPermission();
						break;
				}
				
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// penServiceConnection is set in initBindService, so this check only matters if creation
		// never got that far.
		if (penServiceConnection != null) {
			unbindService(penServiceConnection);
		}
		super.onDestroy();
	}
	
	//断开，未连接
	private void setStyle(boolean connect) {
		// tvConnect is checked as the marker for all bound views, since the bindings set and clear
		// them together.
		if (null != tvConnect) {
			if (connect) {
				tvConnect.setText("断开连接");
				tvConnect.setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.public_red_ff4747));
				tvConnect.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(Utils.getApp(), R.mipmap.icon_disconnect), null, null, null);
				tvStatus.setText("已连接");
				tvStatus.setTextColor(Color.parseColor("#07C076"));
				// Connected state colors the status, battery and flash-light texts as active. The
				// battery value itself arrives later through notifyBattery.
				tvPower.setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.public_colorAccent));
				tv_flash_light.setTextColor(Color.parseColor("#2F74ED"));

			} else {
				tvConnect.setText("点击连接");
				tvConnect.setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.public_colorAccent));
				tvConnect.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(Utils.getApp(), R.mipmap.icon_bind_connect), null, null, null);
				tvStatus.setText("未连接");
				tvStatus.setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.public_reduce_text2));
				tvPower.setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.public_reduce_text2));
				// The disconnected state clears the last battery reading, so a stale value is not
				// shown.
				tvPower.setText("");
				tv_flash_light.setTextColor(Color.parseColor("#E2E2E2"));

			}
		}
	}
	
	@OnClick({R.id.toolbar_back, R.id.tv_unbind, R.id.ll_conner,R.id.tv_flash_light})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_conner:
				// Rapid repeat taps are ignored. When connected, the tap disconnects, and
				// didDisconnect then resets or reconnects. Otherwise the enable, permission and
				// scan chain runs again.
				if (!Utils.isFastDoubleClick()) {
					if (BiBiCommand.isConnect(BluetoothBindActivity.this)) {
						BiBiCommand.disconnect(this);
					} else {
						requestBluetooth();
					}
				}
				break;
			case R.id.toolbar_back:
				finish();
				break;
			case R.id.tv_flash_light:
				// The flash command is sent whatever the connection state shown.
				BiBiCommand.notifyFlashLight(BluetoothBindActivity.this);

				break;
			case R.id.tv_unbind:
				// Asks for confirmation first. Only the positive button calls the presenter, and
				// its answer arrives in unbindPen.
				CollectDialog dialog = new CollectDialog(this);
				dialog.setMessage("是否解绑当前智能笔")
						.setPositive("确认解绑")
						.setNegtive("取消")
						.setBgView(R.mipmap.bg_dialog_pen)
						.setSingle(false)
						.setError(false)
						.setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
							@Override
							public void onPositiveClick() {
								dialog.dismiss();
								mPresenter.unbind();
							}
							
							@Override
							public void onNegtiveClick() {
								dialog.dismiss();
							}
						}).show();
				
				break;
		}
	}
	
	@Override
	public void unbindPen(boolean isSuccess, BaseResponse baseResponse, String message) {
		// After a successful unbind while connected, the pen is disconnected and closing is left
		// to didDisconnect. If not connected, the screen shows the message and closes at once. On
		// failure it shows the message and stays open.
		if (isSuccess) {
			//解绑
			if(BiBiCommand.isConnect(this)){
				BiBiCommand.disconnect(this);
			}else {
				showToast(message);
				finish();
			}
		} else {
			showToast(message);
		}
		
	}
	
}
