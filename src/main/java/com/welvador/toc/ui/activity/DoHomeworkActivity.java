/*
 * Shows one pen homework as a swipeable set of page fragments and follows pen strokes that arrive
 * over EventBus. At start it registers for events, binds SocketService so a socket connection
 * exists, and asks the presenter for the pages around the intent's page_id. The page list is
 * handled in getHomeworkStudentPumaPageTrack, which builds the pager and stores the list in mList,
 * the state that the click handlers and the stroke handler share. Submit and clear go through
 * confirmation dialogs to the presenter, and their results arrive in submitPenHomework and
 * clearStudentAnswerPageInfo. A stroke on a page outside mList, or a successful clear, finishes
 * this screen and reopens the matching page through startDoHomeworkActivity.
 */
package com.welvador.toc.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrilor.bpen.model.PointData;
import com.welvador.toc.R;
import com.welvador.toc.presenter.DoHomeworkPresenter;
import com.welvador.toc.presenter.contract.DoHomeworkContract;
import com.welvador.toc.service.SocketService;
import com.welvador.toc.ui.adapter.ViewPagerAdapter;
import com.welvador.toc.ui.fragment.DoHomeworkChildFragment;
import com.welvador.toc.utils.PenHomeworkBean;
import com.welvador.toc.widget.dialog.CollectDialog;
import com.calraren.network.common.base.activity.MVPActivity;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.utils.DataHelper;
import com.calraren.network.common.utils.EmptyUtils;
import com.calraren.network.common.utils.UserHelper;
import com.calraren.network.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoHomeworkActivity extends MVPActivity<DoHomeworkPresenter> implements DoHomeworkContract.View {
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.tv_homework_number)
    TextView tv_homework_number;
    @BindView(R.id.vp_homework)
    ViewPager vp_homework;
    @BindView(R.id.mi_homework)
    MagicIndicator mi_homework;
    @BindView(R.id.tv_homework_submit)
    TextView tv_homework_submit;
    @BindView(R.id.tv_clean)
    TextView tv_clean;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.ll_index)
    LinearLayout ll_index;

    /**
     * One child fragment per page, in the same order as mList, so pager position i always maps to
     * mList.get(i).
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Filled with empty strings, one per page, since the adapter takes titles but the pager shows
     * none.
     */
    private String[] mTitles;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Kept in a field so onDestroy can unbind the same connection it bound.
     */
    private ServiceConnection conn;
    /**
     * Null until the service connects and again after it disconnects.
     */
    private SocketService mService;
    /**
     * Null until the first successful load; the click and stroke handlers check it for emptiness
     * before indexing into it.
     */
    private List<PenHomeworkBean> mList;
    /**
     * Page to open on; defaults to 0 when the intent carries no page_id.
     */
    private long mPageId;

    @Override
    protected void createPresenter() {
        mPresenter = new DoHomeworkPresenter();
    }

    @Override
    protected void initEventAndData() {
        // Registered before the service bind and data request, so strokes that arrive while
        // loading still reach onEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mPageId = getIntent().getLongExtra("page_id", 0);
        initBindService();
        mPresenter.getData(mPageId);
    }

    private void initBindService() {
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                SocketService.SocketBinder binder = (SocketService.SocketBinder) iBinder;
                mService = binder.getService();
                // Opens a new socket connection when the service is not connected, or when the
                // stored "socket" preference differs from the expected value; the value is saved
                // first so the next bind skips reconnecting if already connected.
                if (!mService.isConnect() || DataHelper.getIntergerSF(DoHomeworkActivity.this, "socket") != 15621) {
                    DataHelper.setIntergerSF(Utils.getApp(), "socket", 15621);
                    mService.createConnection();
                }
            }
            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                mService = null;
            }
        };

        Intent bindIntent = new Intent(this, SocketService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the result arrives
        // asynchronously in onServiceConnected.
        bindService(bindIntent, conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void getHomeworkStudentPumaPageTrack(boolean isSuccess, List<PenHomeworkBean> list, String errorMsg) {
        if (isSuccess) {
            // Cleared so a repeated successful callback rebuilds the pages instead of appending
            // duplicates.
            if (fragments != null) {
                fragments.clear();
            }
            mList = list;
            if (EmptyUtils.isNotEmpty(mList)) {
                // Only the first page decides whether submit and clear are shown: they appear when
                // it is neither submitted nor has feedback.
                if (!mList.get(0).isSubmit() && !mList.get(0).isFeedbackCal()) {//未提交
                    tv_homework_submit.setVisibility(View.VISIBLE);
                    tv_clean.setVisibility(View.VISIBLE);
                } else {
                    tv_homework_submit.setVisibility(View.INVISIBLE);
                    tv_clean.setVisibility(View.INVISIBLE);
                }
                mTitles = new String[mList.size()];
                int index = 0;
                for (int i = 0; i < mList.size(); i++) {
                    fragments.add(DoHomeworkChildFragment.newInstance(mList.get(i)));
                    mTitles[i] = "";
                    // Picks the page matching the requested id; with no match index stays 0. For
                    // example, pages 101, 102, 103 and mPageId 102 give index 1 and the counter
                    // "2/3".
                    if (mPageId == mList.get(i).getPumaPage()) {
                        index = i;
                    }
                    // A page counts as answered when it already has mark data; the submit check
                    // reads this flag and onEvent sets it when a stroke lands on the page.
                    if (EmptyUtils.isNotEmpty(mList.get(i).getMarkSpendDataList())) {
                        mList.get(i).setAnswer(true);
                    } else {
                        mList.get(i).setAnswer(false);
                    }
                }
                mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, mTitles);
                vp_homework.setAdapter(mViewPagerAdapter);
                vp_homework.setCurrentItem(index);
                tv_homework_number.setText((index + 1) + "/" + mList.size());
                // Keeps the "n/total" counter in step with swipes, arrow clicks and stroke-driven
                // page changes alike.
                vp_homework.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        tv_homework_number.setText((position + 1) + "/" + mList.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Links the indicator to the pager so it follows the current page.
                ViewPagerHelper.bind(mi_homework, vp_homework);
            }
        } else {
            // On failure the page counter row and clear button are hidden and a single-button
            // dialog shows the error; its positive button closes this screen.
            ll_index.setVisibility(View.GONE);
            tv_clean.setVisibility(View.GONE);
            CollectDialog dialog = new CollectDialog(this);
            dialog.setMessage(errorMsg).setPositive("我知道了").setNegtive("取消").setBgView(R.mipmap.bg_dialog_pic_answer).setSingle(true).setError(false)
                    .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public void submitPenHomework(boolean isSuccess, BaseResponse o, String errorMsg) {
        // The message is shown whether or not the call succeeded.
        showToast(errorMsg);
        if (isSuccess) {
            // The whole homework is identified by its first page's type and chapter id, the same
            // values used when submitting.
            startActivity(WrongTopicFeedbackActivity.getIntent(this, mList.get(0).getType(), mList.get(0).getResourceTeachingChapterId(), 1));
            finish();
        }
    }

    @Override
    public void clearStudentAnswerPageInfo(boolean isSuccess, BaseResponse o, String errorMsg) {
        showToast(errorMsg);
        if (isSuccess) {
            // Type 0 takes the non-notebook branch, so this screen closes and reopens on the same
            // page, loading it again after the clear.
            startDoHomeworkActivity(mPageId, 0);
        }
    }

    @OnClick({R.id.toolbar_back, R.id.tv_homework_submit, R.id.tv_clean, R.id.iv_left, R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            /**
             * 点击提交
             */
            case R.id.tv_homework_submit:
                String homeworkSubmitInfo;
                if (EmptyUtils.isNotEmpty(mList)) {
                    // allAnswer ends true as soon as any page lacks an answer, which selects the
                    // warning text; with every page answered the plain confirmation is used.
                    boolean allAnswer = false;
                    for (int i = 0; i < mList.size(); i++) {
                        if (!mList.get(i).isAnswer()) {
                            allAnswer = true;
                        }
                    }
                    if (allAnswer) {
                        homeworkSubmitInfo = "你尚未完成练习，现在提交后\n不可作答！";
                    } else {
                        homeworkSubmitInfo = "是否确认提交？";
                    }
                    CollectDialog dialog = new CollectDialog(this);
                    dialog.setMessage(homeworkSubmitInfo).setPositive("确定").setNegtive("取消").setBgView(R.mipmap.bg_dialog_pic_answer).setSingle(false).setError(false)
                            .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                    // Submission uses the first page's chapter id and type for the
                                    // whole homework.
                                    mPresenter.submitPenHomework(mList.get(0).getResourceTeachingChapterId(), mList.get(0).getType());
                                }

                                @Override
                                public void onNegtiveClick() {
                                    dialog.dismiss();
                                }
                            }).show();
                }
                break;
            /**
             * 清空当前页面作答
             */
            case R.id.tv_clean:
                CollectDialog collectDialog = new CollectDialog(this);
                collectDialog.setMessage("是否确认清空当前页面作答?").setPositive("确定").setNegtive("取消").setBgView(R.mipmap.bg_dialog_paper).setSingle(false).setError(false)
                        .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                collectDialog.dismiss();
                                // Clears only the page currently shown in the pager, for the
                                // logged-in student; before the pages have loaded there is none.
                                if (EmptyUtils.isNotEmpty(mList))
                                    mPresenter.clearStudentAnswerPageInfo(mList.get(vp_homework.getCurrentItem()).getPumaPage(), UserHelper.INSTANCE.getStudentInfo().getStudentId());
                            }

                            @Override
                            public void onNegtiveClick() {
                                collectDialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.iv_left:
                // Stops at the first page.
                if (vp_homework.getCurrentItem() != 0) {
                    vp_homework.setCurrentItem(vp_homework.getCurrentItem() - 1);
                }
                break;
            case R.id.iv_right:
                // Stops at the last page; the bound is taken from mList, so nothing moves before it
                // has loaded.
                if (EmptyUtils.isNotEmpty(mList) && vp_homework.getCurrentItem() != mList.size() - 1) {
                    vp_homework.setCurrentItem(vp_homework.getCurrentItem() + 1);
                }
                break;
        }
    }

    /**
     * Runs on the main thread for each batch of pen points. Each point that is not a stroke end is
     * matched against mList; on a match the pager jumps to that page and marks it answered,
     * otherwise the screen is replaced by the point's page and the rest of the batch is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<PointData> pointDataList) {
        if (EmptyUtils.isNotEmpty(pointDataList)) {
            for (int i = 0; i < pointDataList.size(); i++) {
                //跳过笔画结束点
                if (!pointDataList.get(i).isStroke_end()) {
                    boolean find = false;
                    int index = 0;
                    if (EmptyUtils.isNotEmpty(mList)) {
                        // All pages are scanned and the decision waits for the last iteration, so
                        // if two pages share an id the later one wins. With pages 101 and 102, a
                        // point on 102 selects index 1; a point on 300 finds nothing and reopens
                        // on page 300.
                        for (int j = 0; j < mList.size(); j++) {
                            if (pointDataList.get(i).getPage_id() == mList.get(j).getPumaPage()) {
                                find = true;
                                index = j;
                            }
                            if (j == mList.size() - 1) {
                                if (find) {
                                    vp_homework.setCurrentItem(index);
                                    mList.get(index).setAnswer(true);
                                } else {//页面不在当前作业中，跳转到对应答题页面
                                    // The page opens once; the rest of the batch is left to it.
                                    startDoHomeworkActivity(pointDataList.get(i).getPage_id(), pointDataList.get(i).getPaper_type());
                                    return;
                                }
                            }
                        }
                    } else {
                        // Before pages load, only a point on a different page triggers a reopen;
                        // points on the requested page are ignored.
                        if (pointDataList.get(i).getPage_id() != mPageId) {
                            startDoHomeworkActivity(pointDataList.get(i).getPage_id(), pointDataList.get(i).getPaper_type());
                            return;
                        }
                    }
                }
            }
        }
    }

    //关闭当前页面并按paper_type跳转：2进入DoNoteBookWorkActivity，其余重新进入DoHomeworkActivity
    private void startDoHomeworkActivity(long id, int type) {
        // Finishing first removes this screen, so the reopened page replaces it instead of
        // stacking on top.
        finish();
        Intent intent = new Intent();
        if (2 == type) {
            intent.setClass(DoHomeworkActivity.this, DoNoteBookWorkActivity.class);
            intent.putExtra("page_id", id);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setClass(DoHomeworkActivity.this, DoHomeworkActivity.class);
            intent.putExtra("page_id", id);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_do_homework;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEventAndData and the bind in initBindService.
        EventBus.getDefault().unregister(this);
        unbindService(conn);
    }

    /**
     * 禁用返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false here without calling super skips the default back handling; every other
        // key still reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
