/*
 * Form that adds an address (type 1) or edits one (type 2). Edit mode asks the presenter for the
 * address and fills the form in getFindUserAddressById. The region comes from a three-level picker
 * whose lists are filled by initProvinceCityArea, and it yields both a display name and a
 * comma-joined code. Submit checks the mobile number, builds a map and calls addUserAddress,
 * updateAddress, or updateDefault with a second map that clears an old default. After a successful
 * add it posts ADD_ADDRESSER_DETAILS and closes.
 */
package com.welvador.toc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.welvador.toc.R;
import com.welvador.toc.bean.AddressBean;
import com.welvador.toc.bean.EventBusMsg;
import com.welvador.toc.bean.ProvinceCityAreaBean;
import com.welvador.toc.constants.Constants;
import com.welvador.toc.presenter.AddressDetailPresenter;
import com.welvador.toc.presenter.contract.AddressDetailContract;
import com.welvador.toc.widget.EditTextWithDel;
import com.calraren.network.common.base.activity.MVPActivity;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.utils.SimpleTextWatcher;
import com.calraren.network.common.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地址管理-添加地址
 */
public class AddressDetailActivity extends MVPActivity<AddressDetailPresenter> implements AddressDetailContract.View {

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.et_address_name)
    EditTextWithDel etAddressName;
    @BindView(R.id.et_address_mobile)
    EditTextWithDel etAddressMobile;
    @BindView(R.id.tv_address_address)
    TextView tvAddressAddress;
    @BindView(R.id.sw_default)
    Switch swDefault;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_detail)
    EditTextWithDel etDetail;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    // 1 添加地址 2编辑地址
    private int mType;
    //提交时是否同时取消原默认地址
    private boolean isDefaultFlag;
    /**
     * Id of the address whose default flag is cleared when isDefaultFlag is set and the switch is
     * on.
     */
    private String defaultId;
    // 编辑地址传递ID, 收货地址address
    private String mId, mProvinceCityArea;
    /**
     * Comma-joined province, city and area codes from the picker, or the stored code of the loaded
     * address; it is sent as areaCode.
     */
    private String mAreaCode;
    // 省级
    private List<ProvinceCityAreaBean> options1Items = new ArrayList<>();
    // 市级
    private ArrayList<ArrayList<ProvinceCityAreaBean>> options2Items = new ArrayList<>();
    // 区级
    private ArrayList<ArrayList<ArrayList<ProvinceCityAreaBean>>> options3Items = new ArrayList<>();

    /**
     * 含Intent跳转
     */
    public static Intent getIntent(Context context, int type, String id) {
        Intent intent = new Intent(context, AddressDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * 编辑地址，附带原默认地址ID
     */
    public static Intent getIntent(Context context, int type, String id, boolean isDefaultFlag, String defaultId) {
        Intent intent = new Intent(context, AddressDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("isDefaultFlag",isDefaultFlag);
        intent.putExtra("defaultId",defaultId);
        return intent;
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_address_detail;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new AddressDetailPresenter();
    }

    @Override
    protected void initEventAndData() {
        // The add title is set for both types.
        toolbarTitle.setText("添加地址");
        // With no type extra the form opens in add mode.
        mType = getIntent().getIntExtra("type", 1);
        mId = getIntent().getStringExtra("id");
        isDefaultFlag = getIntent().getBooleanExtra("isDefaultFlag",false);
        defaultId = getIntent().getStringExtra("defaultId");
        initListener();
        if (2 == mType) {
            mPresenter.getAddressDetail(mId);
            // In edit mode submit is enabled right away, before the loaded values arrive.
            tvSubmit.setEnabled(true);

        }

    }

    private void initListener() {
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // All four fields must be non-empty. tvAddressAddress has no watcher, so picking a
                // region re-checks nothing until one of the three text fields changes.
                if (TextUtils.isEmpty(etAddressName.getText()) || TextUtils.isEmpty(etAddressMobile.getText()) || TextUtils.isEmpty(etDetail.getText()) || TextUtils.isEmpty(tvAddressAddress.getText())) {
                    tvSubmit.setEnabled(false);
                } else {
                    tvSubmit.setEnabled(true);
                }
            }
        };
        etAddressName.addTextChangedListener(textWatcher);
        etAddressMobile.addTextChangedListener(textWatcher);
        etDetail.addTextChangedListener(textWatcher);
    }


    @OnClick({R.id.toolbar_back, R.id.tv_address_address, R.id.tv_submit})
    public void onClick(View view) {
        // Repeated fast clicks on the same view id are dropped.
        if (Utils.isFastDoubleClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_address_address:
                // The picker is shown right after the request, with the lists as they are at that
                // moment; whether they hold data on the first tap depends on whether
                // initProvinceCityArea has already run.
                if (options1Items.isEmpty()) {
                    mPresenter.getProvinceCityArea();
                }
                showAddressDialog();
                break;
            case R.id.tv_submit:
                // Only the mobile number is validated here; the other fields depend on the submit
                // button being enabled.
                if (!Utils.isMobileNum(etAddressMobile.getText().toString().trim())) {
                    showToast("请输入正确的手机号码!");
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("areaCode", mAreaCode);
                map.put("areaName", tvAddressAddress.getText().toString());
                map.put("defaultFlag", swDefault.isChecked() ? 1 : 0);
                map.put("detailAddress", etDetail.getText().toString().trim());
                map.put("mobile", etAddressMobile.getText().toString().trim());
                map.put("name", etAddressName.getText().toString().trim());
                //这里要根据type判断是添加还是修改
                map.put("id", mId);
                //需要时同时把原默认地址改为非默认
                if (isDefaultFlag && swDefault.isChecked()) {
                    HashMap<String, Object> map1 = new HashMap<>();
                    map1.put("defaultFlag",0);
                    map1.put("id",defaultId);
                    mPresenter.updateDefault(map,map1);
                } else {
                    // Any type other than 1 or 2 sends nothing.
                    if (mType == 1) {
                        mPresenter.addUserAddress(map);
                    } else if (mType == 2) {
                        mPresenter.updateAddress(map);
                    }
                }
                break;

        }
    }

    /**
     * 省--市--区级联弹窗
     */
    private void showAddressDialog() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(AddressDetailActivity.this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx1 = options1Items.size() > 0
                    ? options1Items.get(options1).getName()
                    : "";
            // Each level falls back to "" when the picked parent has no children, so a province
            // without cities gives only the province name.
            String tx2 = options2Items.size() > 0
                    && options2Items.get(options1).size() > 0
                    ? options2Items.get(options1).get(option2).getName()
                    : "";
            String tx3 = options2Items.size() > 0
                    && options3Items.get(options1).size() > 0
                    && options3Items.get(options1).get(option2).size() > 0
                    ? options3Items.get(options1).get(option2).get(options3).getName()
                    : "";

            //传给接口的省市区编码
            mAreaCode = (options1Items.size() > 0
                    ? options1Items.get(options1).getCode()
                    : "")
                    + ","
                    + (options2Items.size() > 0
                    && options2Items.get(options1).size() > 0
                    ? options2Items.get(options1).get(option2).getCode()
                    : "")
                    + ","
                    + (options2Items.size() > 0
                    && options3Items.get(options1).size() > 0
                    && options3Items.get(options1).get(option2).size() > 0
                    ? options3Items.get(options1).get(option2).get(options3).getCode()
                    : "");

            // The names are joined with no separator and shown as the address text.
            mProvinceCityArea = tx1 + tx2 + tx3;
            tvAddressAddress.setText(mProvinceCityArea);
        })

                .setTitleText("城市选择")
                .setDecorView(getWindow().getDecorView().findViewById(android.R.id.content))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }


    @Override
    public void addUserAddress(boolean success, BaseResponse data, String msg) {
        if (success) {
            showToast(msg);
            // AddressActivity reloads page 1 on this event.
            EventBus.getDefault().post(new EventBusMsg(Constants.ADD_ADDRESSER_DETAILS));
            finish();
        } else {
            // On failure the page stays open with its input so the user can retry.
            showToast(msg);
        }

    }

    @Override
    public void initProvinceCityArea(List<ProvinceCityAreaBean> option1Items, ArrayList<ArrayList<ProvinceCityAreaBean>> option2Items, ArrayList<ArrayList<ArrayList<ProvinceCityAreaBean>>> option3Items) {
        // Appended, not replaced, and kept index-aligned: options2Items.get(i) holds the cities of
        // province i, and options3Items.get(i).get(j) holds the areas of city j.
        options1Items.addAll(option1Items);
        options2Items.addAll(option2Items);
        options3Items.addAll(option3Items);
    }

    @Override
    public void getFindUserAddressById(boolean success, BaseResponse<AddressBean> data, String msg) {
        // A failed request or one without data comes with null data: only its message is shown.
        if (!success) {
            showToast(msg);
            return;
        }
        // The area code is taken from the loaded address, so saving without picking again keeps
        // it. tvAddressAddress is filled before the text fields, so the watcher calls fired by
        // their setText see all four values present.
        mAreaCode = data.getData().getAreaCode();
        tvAddressAddress.setText(data.getData().getAreaName());
        etAddressName.setText(data.getData().getName());
        etAddressMobile.setText(data.getData().getMobile());
        etDetail.setText(data.getData().getDetailAddress());
        // A flag of 1 turns the default switch on; any other value leaves it off.
        swDefault.setChecked(1 == data.getData().getDefaultFlag());
    }

}
