/*
 * Main screen: it hosts three tab fragments in a CommonTabLayout, starts and binds PenService, and
 * asks the presenter for the latest app version. When the service connects and the student info
 * has a device identifier, it requests permissions and then connects the pen by MAC address. A
 * PEN_DID_CONNECT EventBus message starts and binds the service again. A second back press within
 * 2000 ms unregisters, unbinds, disconnects the pen and ends the process. onDestroy also
 * unregisters and unbinds.
 */
package com.welvador.toc.ui.activity;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dalrilor.bpen.command.BiBiCommand;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.welvador.toc.R;
import com.welvador.toc.bean.EventBusMsg;
import com.welvador.toc.bean.TabEntity;
import com.welvador.toc.bean.UpdateBean;
import com.welvador.toc.constants.Constants;
import com.welvador.toc.presenter.MainPresenter;
import com.welvador.toc.presenter.contract.MainContract;
import com.welvador.toc.service.PenService;
import com.welvador.toc.ui.fragment.HomeFragment;
import com.welvador.toc.ui.fragment.MineFragment;
import com.welvador.toc.ui.fragment.WrongTopicListFragment;
import com.welvador.toc.utils.PenHelper;
import com.welvador.toc.widget.dialog.UpdateAPPDialog;
import com.jaeger.library.StatusBarUtil;
import com.calraren.network.common.base.activity.MVPActivity;
import com.calraren.network.common.permission.Permissions;
import com.calraren.network.common.permission.PermissionsHelper;
import com.calraren.network.common.utils.DataHelper;
import com.calraren.network.common.utils.FileUtils;
import com.calraren.network.common.utils.LogUtils;
import com.calraren.network.common.utils.UserHelper;
import com.calraren.network.common.utils.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MVPActivity<MainPresenter> implements MainContract.View {
    /**
     * Both view fields are filled by MainActivity_ViewBinding before initEventAndData runs.
     */
    @BindView(R.id.ctl_main)
    CommonTabLayout ctlMain;
    @BindView(R.id.fl_main)
    FrameLayout fl_main;

    /**
     * Index-aligned with the two icon arrays and with mFragments; the tab loop runs to
     * mTitles.length, so each icon array needs at least as many entries as there are titles.
     */
    private String[] mTitles = {"首页", "错题集", "我的"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    //导航图片资源id数组
    private int[] mIconUnselectIds = {
            R.mipmap.icon_tab_homepage_unselected, R.mipmap.icon_tab_wrongpage_unselected,
            R.mipmap.icon_tab_examcenter_unselected};
    private int[] mIconSelectIds = {
            R.mipmap.icon_tab_homepage_selected, R.mipmap.icon_tab_wrongpage_selected,
            R.mipmap.icon_tab_examcenter_selected};
    /**
     * Null until onServiceConnected assigns it and reset on disconnect; requestPermission calls
     * connect on it from inside that connection callback's flow.
     */
    private PenService penService;

    @Override
    protected void createPresenter() {
        mPresenter = new MainPresenter();
    }

    @Override
    protected void initEventAndData() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.public_colorAccent));
        EventBus.getDefault().register(this);
        // Writes the integer 15621 under the key "socket" through DataHelper on every launch.
        DataHelper.setIntergerSF(Utils.getApp(),"socket",15621);


        //判断手机权限
        PermissionsHelper.checkPermission(this, new PermissionsHelper.IApplyPermissionCallback() {
            @Override
            public void onPermissionsGranted() {
                String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Toc/" + "/Log/";
                LogUtils.getConfig().setDir(dir);
                //创建目录
                FileUtils.createOrExistsDir(Constants.DESTFILEDIR);
            }

            @Override
            public void onPermissionsDenied() {
            }
        }, Permissions.ALL);

        // Clearing first keeps exactly three fragments in tab order, so tab index i shows
        // mFragments.get(i).
        if (mFragments != null) {
            mFragments.clear();
        }
        //初始化fragment
        mFragments.add(new HomeFragment());
        mFragments.add(new WrongTopicListFragment());
        mFragments.add(new MineFragment());

        //初始化tab
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // Passes the container id fl_main together with the fragment list, so the tab layout
        // places each tab's fragment in that frame.
        ctlMain.setTabData(mTabEntities, this, R.id.fl_main, mFragments);

        ctlMain.setCurrentTab(0);
        // Starting the service before binding keeps it running even after unbindService, because a
        // started service lives until it is stopped.
        startService(new Intent(this, PenService.class));
        initBindService();
        mPresenter.getLastAppVersion();
    }

    /**
     * Kept as a field because unbindService must receive the same connection object that was
     * passed to bindService.
     */
    private ServiceConnection penServiceConnection;

    private void initBindService() {
        penServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast assumes PenService returns a PenBinder from onBind.
                PenService.PenBinder binder = (PenService.PenBinder) service;
                penService = binder.getService();
                LogUtils.info("initBingService:");
                // The pen is auto-connected only for a student who has a non-empty device
                // identifier.
                if (!TextUtils.isEmpty(UserHelper.INSTANCE.getStudentInfo().getDeviceIdentifier())){
                    requestPermission();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                penService = null;
            }
        };
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(new Intent(this, PenService.class), penServiceConnection, Service.BIND_AUTO_CREATE);
    }

    /**
     * 绑笔权限
     */
    private void requestPermission() {
        PermissionsHelper.checkPermission(MainActivity.this, new PermissionsHelper.IApplyPermissionCallback() {
            @Override
            public void onPermissionsGranted() {
                // 发现设备
                String mac = PenHelper.INSTANCE.getMac(UserHelper.INSTANCE.getStudentInfo().getDeviceIdentifier());
                // Connects only when the converted MAC has at least 10 characters; for example, an
                // empty result of length 0 skips connect.
                if (mac.length()>=10){
                    penService.connect(mac);
                }

            }

            @Override
            public void onPermissionsDenied() {
            }
        }, Permissions.ALL);
    }

    /**
     * Starts at 0, so the first back press always finds more than 2000 ms elapsed and only shows
     * the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a press at time t stores t; a press at t+1500 gives 1500, not over 2000, so
            // the app exits; a press at t+2500 instead shows the toast again and resets exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                EventBus.getDefault().unregister(this);
                unbindService(penServiceConnection);
                BiBiCommand.disconnect(this);
                finish();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default handling that would finish the
            // activity never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main thread; for PEN_DID_CONNECT it starts the service again and calls
     * initBindService, which replaces penServiceConnection with a new connection object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        if (msg.what==Constants.PEN_DID_CONNECT){
            startService(new Intent(this, PenService.class));
            initBindService();
        }
    }

    @Override
    public void getLastAppVersion(boolean success, UpdateBean entity, String msg) {
        // On success, the download URL is the fixed host prefix plus entity.getSetUpPackage(), and
        // the update dialog is shown as non-forced with the version name and content; on failure,
        // only the message is toasted.
        if (success){
            String packageUrl = "https://toc.example:4443" + entity.getSetUpPackage();
            UpdateAPPDialog updateAPPDialog=new UpdateAPPDialog();
            updateAPPDialog.setDownloadUrl(packageUrl);
            updateAPPDialog.setIsForce(false);
            updateAPPDialog.setUploadTitle(entity.getVersionName());
            updateAPPDialog.setUploadDetail(entity.getContent());
            updateAPPDialog.initUpdateAPPDialog(this).show();
        }else {
            showToast(msg);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        // Any other way out than the double back press: unregister and unbind here.
        EventBus.getDefault().unregister(this);
        unbindService(penServiceConnection);
        super.onDestroy();
    }
}
