/*
 * Shows one teaching chapter's purchasable content as three lists (question types, videos,
 * courseware files) and gates every item tap on whether the chapter is bought. The chapter name,
 * id and price in fen arrive through the intent built by getIntent. initEventAndData reads them
 * and asks the presenter for the chapter details, and the presenter answers through
 * getResourceTeachingChapterDetails, which fills all three adapters and sets isBuy. Until a
 * successful answer arrives isBuy is false, so any tap opens the payment dialog instead. The
 * activity listens on EventBus from setup until onDestroy and reloads the details when a matching
 * message arrives.
 */
package com.welvador.toc.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.welvador.toc.BaseApplication;
import com.welvador.toc.R;
import com.welvador.toc.bean.EventBusMsg;
import com.welvador.toc.bean.ResourceTeachingChapterDetails;
import com.welvador.toc.presenter.ResourceTeachingChapterPresenter;
import com.welvador.toc.presenter.contract.ResourceTeachingChapterContract;
import com.welvador.toc.ui.adapter.QuestionTypeStatusAdapter;
import com.welvador.toc.ui.adapter.ResourceOfficeAdapter;
import com.welvador.toc.ui.adapter.ResourceVideoAdapter;
import com.welvador.toc.ui.adapter.TopGridDecoration;
import com.welvador.toc.widget.ChildRecyclerView;
import com.welvador.toc.widget.dialog.CollectDialog;
import com.calraren.network.common.base.activity.MVPActivity;
import com.calraren.network.common.permission.Permissions;
import com.calraren.network.common.permission.PermissionsHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResourceTeachingChapterActivity extends MVPActivity<ResourceTeachingChapterPresenter> implements ResourceTeachingChapterContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_tip_back)
    LinearLayout llTipBack;
    @BindView(R.id.rv_question_type_status)
    ChildRecyclerView rvQuestionTypeStatus;

    /**
     * Set once from the intent extras. chapterId is reused for every reload, including
     * pull-to-refresh and EventBus reloads.
     */
    private String chapterName;
    private String chapterId;
    /**
     * Only a successful details response changes this, so it stays false after a failed load.
     */
    private boolean isBuy = false;
    /**
     * Holds the price already converted to yuan text by fenToYuan, used in the dialog text and
     * passed to the payment screen.
     */
    private String price;
    private QuestionTypeStatusAdapter questionTypeStatusAdapter;
    private ResourceVideoAdapter resourceVideoAdapter;
    private ResourceOfficeAdapter resourceOfficeAdapter;
    @BindView(R.id.srl)
    SmartRefreshLayout mSw;
    @BindView(R.id.rv_video)
    ChildRecyclerView rvVideo;
    @BindView(R.id.rv_office)
    ChildRecyclerView rvOffice;

    /**
     * The extra keys here must match the ones read in initEventAndData. The price is in fen and is
     * read back with getIntExtra.
     */
    public static Intent getIntent(Context context,
                                   String chapterName,
                                   String chapterId,Integer price) {
        Intent intent = new Intent(context, ResourceTeachingChapterActivity.class);
        intent.putExtra("chapterName", chapterName);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("price", price);
        return intent;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ResourceTeachingChapterPresenter();
    }

    @Override
    protected void initEventAndData() {
        // Registered here and unregistered in onDestroy. EventBus throws if the same subscriber
        // registers twice, so this must run only once per instance.
        EventBus.getDefault().register(this);
        chapterName = getIntent().getStringExtra("chapterName");
        chapterId = getIntent().getStringExtra("chapterId");
        // A missing price extra falls back to 0 and becomes "0".
        price = fenToYuan(String.valueOf(getIntent().getIntExtra("price", 0)));
        tvTitle.setText(chapterName);
        // The response callback writes into the three adapters created below, so it must not be
        // delivered before this method finishes.
        mPresenter.getResourceTeachingChapterDetails(chapterId);
        rvQuestionTypeStatus.setLayoutManager(new GridLayoutManager(this, 4));
        rvQuestionTypeStatus.addItemDecoration(new TopGridDecoration(4, 15, 15, 4));
        // The adapters start empty, and setNewData in the details callback fills them.
        questionTypeStatusAdapter = new QuestionTypeStatusAdapter(null);
        rvQuestionTypeStatus.setAdapter(questionTypeStatusAdapter);

        rvVideo.setLayoutManager(new GridLayoutManager(this, 2));
        rvVideo.addItemDecoration(new TopGridDecoration(2, 15, 15, 4));
        resourceVideoAdapter = new ResourceVideoAdapter(null);
        rvVideo.setAdapter(resourceVideoAdapter);

        rvOffice.setLayoutManager(new LinearLayoutManager(this));
        resourceOfficeAdapter = new ResourceOfficeAdapter(null);
        rvOffice.setAdapter(resourceOfficeAdapter);

        initListener();
    }

    private void initListener() {
        // Pull-to-refresh re-requests the details and ends the refresh animation at once, not when
        // the response comes back.
        mSw.setOnRefreshListener(refreshLayout -> {
            mPresenter.getResourceTeachingChapterDetails(chapterId);
            mSw.finishRefresh();
        });

        rvQuestionTypeStatus.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Without a purchase the tap only shows the payment dialog.
                if (!isBuy) {
                    setPaymentDialog();
                    return;
                }

                // Opens the exercise screen for the tapped question type, using its id and chapter
                // name.
                startActivity(ExerciseActivity.getIntent(ResourceTeachingChapterActivity.this,
                        questionTypeStatusAdapter.getItem(position).getId(),
                        questionTypeStatusAdapter.getItem(position).getChapterName()

                ));
            }
        });

        rvVideo.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (!isBuy) {
                    setPaymentDialog();
                    return;
                }
                String mTitle = resourceVideoAdapter.getItem(position).getFileName();
                String videoId = resourceVideoAdapter.getItem(position).getVideoId();
                String id = resourceVideoAdapter.getItem(position).getId();
                // Passes the whole video list and the purchase flag along, so the detail screen
                // can switch videos without another chapter request.
                startActivity(ResourceVideoDetailsActivity.getIntent(ResourceTeachingChapterActivity.this,mTitle,videoId,id,resourceVideoAdapter.getData(), isBuy));
            }
        });

        rvOffice.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the download child view reacts. Plain row clicks and long clicks go to the
                // empty overrides below.
                if (view.getId() == R.id.ll_download){

                    if (!isBuy) {
                        setPaymentDialog();
                        return;
                    }

                    // Permissions.ALL must be granted before the file screen opens. On denial
                    // nothing happens.
                    PermissionsHelper.checkPermission(ResourceTeachingChapterActivity.this, new PermissionsHelper.IApplyPermissionCallback() {
                        @Override
                        public void onPermissionsGranted() {

                               // Uses the tapped row's file name, URL and type. The application
                               // context only builds the intent, and this activity starts it.
                               startActivity(FileDisplayActivity.getIntent(BaseApplication.getContext(),resourceOfficeAdapter.getItem(position).getFileName(),resourceOfficeAdapter.getItem(position).getUrl(),resourceOfficeAdapter.getItem(position).getFileType()));

                        }

                        @Override
                        public void onPermissionsDenied() {

                        }

                    }, Permissions.ALL);

                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * Builds the purchase prompt from the chapter name and the yuan price. Confirming closes it
     * and opens the payment screen with name, price and id, and cancelling only closes it.
     */
    private void setPaymentDialog() {
        final CollectDialog dialog = new CollectDialog(this);
        dialog.setMessage("购买《" + chapterName + "》解锁全部视频和习题，专题价格为￥" + price)
                .setPositive("立即支付")
                .setNegtive("取消")
                .setBgView(R.mipmap.bg_dialog_pic_bg)
                .setTextColor(getResources().getColor(R.color.public_colorAccent))
                .setSingle(false).setError(false)
                .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();

                        startActivity(PaymentDetailsActivity.getIntent(ResourceTeachingChapterActivity.this,chapterName,price,chapterId));
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    @OnClick({R.id.ll_tip_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_tip_back:
                finish();
                break;
        }
    }

    /**
     * On success isBuy is taken from the response and pushed into the question and video adapters,
     * while the courseware adapter only gets its data. On failure the previous lists and isBuy
     * stay as they were and the message is shown as a toast.
     */
    @Override
    public void getResourceTeachingChapterDetails(boolean isSuccess, ResourceTeachingChapterDetails details, String message) {
        if (isSuccess) {
            isBuy = details.isIsBuy();
            questionTypeStatusAdapter.setNewData(details.getTreeNodes());
            questionTypeStatusAdapter.setIsBuy(isBuy);
            resourceVideoAdapter.setNewData(details.getVideoInfos());
            resourceVideoAdapter.setIsBuy(isBuy);
            resourceOfficeAdapter.setNewData(details.getCoursewareInfo());
        } else {
            showToast(message);
        }
    }

    /**
     * Opens a local file path by checking the text after its last dot. jpg, jpeg or png in any
     * letter case go to a generic image viewer, and everything else goes to one fixed external
     * document viewer named by package and class. For example "/x/notes.PNG" splits into
     * ["/x/notes", "PNG"], and "PNG" matches png. A path with no dot compares the whole path.
     */
    @Override
    public void openFile(String url) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String[] extension = url.split("\\.");
        if (extension[extension.length - 1].equalsIgnoreCase("jpg") || extension[extension.length - 1].equalsIgnoreCase("jpeg") || extension[extension.length - 1].equalsIgnoreCase("png")) {
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(url)), "image/*");
            } else {
                intent.setDataAndType(Uri.fromFile(new File(url)), "image/*");
            }
            startActivity(intent);
        } else {
            // These extras set the external viewer's read mode, buffer and trace clearing,
            // back-key handling and close broadcast.
            bundle.putString("OpenMode", "ReadMode"); //设置阅读模式
            bundle.putBoolean("SendCloseBroad", true); //设置关闭
            bundle.putString("ThirdPackage", "com.welvador.toc");
            bundle.putBoolean("ClearBuffer", true); //清除本地配置信息
            bundle.putBoolean("ClearTrace", true);
            bundle.putBoolean("BackKeyDown", true);//响应back键
            bundle.putBoolean("SendCloseBroad", true); //发送退出通知给第三方应用程序
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
            File file = new File(url);
            // setFlags replaces all earlier flags. On API 24 and above the intent therefore
            // carries only the read grant, not the new-task flag added above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
                intent.setData(contentUri);
            } else {
                Uri uri = Uri.fromFile(file);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
            }
            intent.putExtras(bundle);
            // If the viewer app isn't installed, startActivity throws ActivityNotFoundException,
            // which is caught here to show a toast.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showToast("请先安装wps！");
                e.printStackTrace();
            }

        }
    }

    /**
     * Updates the download progress of one courseware row and redraws only that row. mPosition
     * must be a valid index into the adapter's data.
     */
    @Override
    public void setFileProgress(int progress, int mPosition) {
        resourceOfficeAdapter.getItem(mPosition).setProgress(progress);
        resourceOfficeAdapter.notifyItemChanged(mPosition);
    }


    /**
     * Converts a whole-fen amount to yuan text with at most two decimals and no grouping, in the
     * default locale's number format. Example: "1990" parses to 1990, divides to 19.9 and formats
     * as "19.9". "123456" gives "1234.56" rather than "1,234.56". If parsing fails, the exception
     * message is returned in place of a price.
     */
    private String fenToYuan(String money) {
        String finalMoney;
        NumberFormat nf = NumberFormat.getInstance();
        try {
            double result = nf.parse(money).doubleValue();
            result = result / 100;
            nf.setGroupingUsed(false);
            nf.setMaximumFractionDigits(2);
            finalMoney = nf.format(result);//返回的是String类型的
        } catch (ParseException e) {
            finalMoney = e.getMessage();
            e.printStackTrace();
        }
        return finalMoney;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_resource_teaching_chapter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg event) {
        // Only messages whose what is 20 trigger a reload, which refreshes isBuy and all three
        // lists.
        if (event.what == 20) {
            mPresenter.getResourceTeachingChapterDetails(chapterId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
