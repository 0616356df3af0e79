/*
 * Runs the student's personal screen: a name header, a list whose rows open the notebook, order,
 * address and device screens, check for an app update or log out, and a scan button.
 * initEventAndData fills the list from the presenter's data and registers with EventBus. A scan
 * message whose text contains "code=" asks the user to confirm, and the parsed code goes to the
 * presenter only on confirmation. Presenter results come back through getLastAppVersion and
 * updateUserNoteBookSuccess, and onDestroy undoes the EventBus registration.
 */
package com.welvador.toc.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvador.toc.R;
import com.welvador.toc.bean.EventBusMsg;
import com.welvador.toc.bean.UpdateBean;
import com.welvador.toc.constants.Constants;
import com.welvador.toc.presenter.MinePresenter;
import com.welvador.toc.presenter.contract.MineContract;
import com.welvador.toc.ui.activity.AddressActivity;
import com.welvador.toc.ui.activity.BluetoothActivity;
import com.welvador.toc.ui.activity.BluetoothBindActivity;
import com.welvador.toc.ui.activity.NoteBookActivity;
import com.welvador.toc.ui.activity.OrderActivity;
import com.welvador.toc.ui.activity.ScanCodeActivity;
import com.welvador.toc.ui.adapter.MineAdapter;
import com.welvador.toc.utils.Utils;
import com.welvador.toc.widget.dialog.CollectDialog;
import com.welvador.toc.widget.dialog.UpdateAPPDialog;
import com.calraren.network.common.base.fragment.BaseMVPFragment;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.utils.LogUtils;
import com.calraren.network.common.utils.UserHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseMVPFragment<MinePresenter> implements MineContract.View {
    @BindView(R.id.rv)
    RecyclerView mRV;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_mine_student_avatar)
    ImageView iv_mine_student_avatar;
    /**
     * Built from mPresenter.getData in initEventAndData; the order of that list must match the
     * positions handled in initListener.
     */
    private MineAdapter mAdapter;
    /**
     * Dialog for the most recent scan event; each event replaces it, and its button handlers reach
     * it through this field.
     */
    private CollectDialog newlyBuildDialog;

    @Override
    protected void initInject() {
        // initEventAndData calls mPresenter.getData, so the presenter has to be set before that
        // runs.
        mPresenter = new MinePresenter();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }
    @Override
    protected void load() {
    }

    @Override
    protected void initEventAndData() {
        // Paired with the unregister in onDestroy; onEvent only receives messages between the two
        // calls.
        EventBus.getDefault().register(this);
        tv_name.setText(UserHelper.INSTANCE.getStudentInfo().getStudentName());
        mRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter=new MineAdapter(mPresenter.getData(getContext()));
        mRV.setAdapter(mAdapter);
        initListener();
    }

    private void initListener() {
        // Positions are fixed indexes into the adapter's list; any position other than 0 to 5
        // matches no case and does nothing.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (position){
                case 0://think电子笔记
                    startActivity(NoteBookActivity.getIntent(getContext()));
                    break;
                case 1://订货单
                    startActivity(OrderActivity.getIntent(getContext()));
                    break;
                case 2://我的地址
                    startActivity(AddressActivity.getIntent(getContext(),false));
                    break;
                case 3://我的设备
                    // TextUtils.isEmpty is true for both null and "", so a student with no stored
                    // device identifier goes to BluetoothActivity, and one with an identifier goes
                    // to BluetoothBindActivity.
                    if (!TextUtils.isEmpty(UserHelper.INSTANCE.getStudentInfo().getDeviceIdentifier()))
                        startActivity(BluetoothBindActivity.getIntent(getContext()));
                    else
                        startActivity(BluetoothActivity.getIntent(getContext()));
                    break;
                case 4://软件升级
                    // The request runs through the presenter; its outcome arrives in
                    // getLastAppVersion.
                    mPresenter.getLastAppVersion();
                    break;
                case 5://退出账号
                    // The listener captures this local dialog so both buttons can dismiss it; only
                    // the positive button goes on to call Utils.logout.
                    CollectDialog dialog = new CollectDialog(getContext());
                    dialog.setMessage("是否确认退出登录？").setPositive("确认").setNegtive("取消")
                            .setBgView(R.mipmap.bg_dialog_pic_bg).setSingle(false).setError(false).setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            Utils.logout(getActivity());
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
                    break;
            }
        });
    }

    @Override
    public void getLastAppVersion(boolean isSuccess, UpdateBean entity, String errstr) {
        if (isSuccess) {
                String downloadUrl = "https://updates.example:4443" + entity.getSetUpPackage();
                UpdateAPPDialog updateAPPDialog = new UpdateAPPDialog();
                updateAPPDialog.setDownloadUrl(downloadUrl);
                updateAPPDialog.setIsForce(false);
                updateAPPDialog.setUploadTitle(entity.getVersionName());
                updateAPPDialog.setUploadDetail(entity.getContent());
                updateAPPDialog.initUpdateAPPDialog(getActivity()).show();
        }else {
            showToast(errstr);
        }
    }

    @Override
    public void updateUserNoteBookSuccess(boolean isSuccess, BaseResponse response, String errstr) {
        // errstr is shown as a toast whether isSuccess is true or false.
        showToast(errstr);
    }

    @OnClick({R.id.iv_scan})
    public void onClick(View view){
        // Only iv_scan is bound to this method; the id check opens the scanner for that view and
        // ignores anything else.
        if (view.getId()==R.id.iv_scan) startActivity(ScanCodeActivity.getIntent(getActivity()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg){
        if(msg.what==Constants.SCAN_CODE_ADD_NOTEBOOK)//扫码结果回调
        {
            // The code follows "code=" and runs to the next "&" or to the end; text without
            // "code=" is ignored. For example, "x?code=AB12&t=1" gives str "code=AB12&t=1" and
            // str2 "AB12".
            String message = msg.object.toString();
            if (!message.contains("code=")) return;
            String str = message.substring(message.indexOf("code="));
            LogUtils.info("截取的字符串str1=："+str);
            // A message such as "x?code=&t=1" gives an empty str2, and the confirm dialog is still
            // shown for it.
            String str2 = str.substring(0, str.contains("&") ? str.indexOf("&") : str.length()).replace("code=","");
            LogUtils.info("截取的字符串str2=："+str2);
            newlyBuildDialog= new CollectDialog(getActivity());
                newlyBuildDialog.setMessage("点击确认新建电子笔记本，并设置\n为默认笔记本").setPositive("确定").setNegtive("取消")
                        .setBgView(R.mipmap.bg_dialog_pic_answer).setSingle(true).setError(false).setIvClose(true).setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        newlyBuildDialog.dismiss();
                        // The code is sent to the presenter only after the user confirms;
                        // cancelling just closes the dialog.
                        mPresenter.notarizeUserNewNoteBook(str2);
                    }
                    @Override
                    public void onNegtiveClick() {
                        newlyBuildDialog.dismiss();
                    }
                });
            newlyBuildDialog.show();
        }
    }
    @Override
    public void onDestroy() {
        // Unregistering here stops EventBus from keeping a reference to the destroyed fragment and
        // calling into it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
