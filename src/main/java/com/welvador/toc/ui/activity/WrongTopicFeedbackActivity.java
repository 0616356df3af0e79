/*
 * Shows one chapter's wrong-answer questions one at a time, with a horizontal index strip and
 * previous/next buttons, and lets the student submit feedback on them. initEventAndData reads the
 * extras and asks the presenter for the question list. The presenter answers through
 * getFeedbackDetails, which stores the list and shows question 0. Each move (index tap, previous,
 * next) sets currentSelectPostion, swaps in a details fragment, refreshes the adapter, restyles
 * the buttons and redraws the reason text. Answers come back from the fragments over EventBus into
 * mData, which the confirm dialog then submits whole.
 */
package com.welvador.toc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welvador.toc.R;
import com.welvador.toc.bean.EventBusMsg;
import com.welvador.toc.bean.FeedBackDetailsBean;
import com.welvador.toc.constants.Constants;
import com.welvador.toc.presenter.WrongTopicFeedbackPresenter;
import com.welvador.toc.presenter.contract.WrongTopicFeedbackContract;
import com.welvador.toc.ui.adapter.WrongTopicIndexAdapter;
import com.welvador.toc.ui.fragment.WrongTopicFeedbackDetailsFragment;
import com.welvador.toc.widget.dialog.CollectDialog;
import com.calraren.network.common.base.activity.MVPActivity;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.widget.RoundRelativeLayout;
import com.calraren.network.common.utils.EmptyUtils;
import com.calraren.network.common.utils.LogUtils;
import com.calraren.network.common.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WrongTopicFeedbackActivity extends MVPActivity<WrongTopicFeedbackPresenter> implements WrongTopicFeedbackContract.View{

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    /**
     * 错题考试类型
     */
    private int type;

    /**
     * 错题考试Id
     */
    private String chapterInfoId;
    /**
     * Given the same list as mData by setNewData, so getItem(position) in selectReason reads the
     * same objects.
     */
    private WrongTopicIndexAdapter mAdapter;
    /**
     * Index of the question on screen, shared by every navigation path and kept between 0 and
     * mData.size() - 1 once data has loaded.
     */
    private int currentSelectPostion = 0;
    /**
     * Null until the first successful load; refreshData writes answers into it and setDialog
     * submits it whole.
     */
    private List<FeedBackDetailsBean> mData;
    /**
     * One flag per question position, all set to false on load, and handed to the adapter with the
     * current position before each refresh.
     */
    HashMap<Integer, Boolean> states = new HashMap<Integer, Boolean>();

    @BindView(R.id.ll_previous)
    RoundRelativeLayout llPrevious;
    @BindView(R.id.ll_next)
    RoundRelativeLayout llNext;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.tv_previous)
    TextView tv_previous;

    @BindView(R.id.ll_index)
    LinearLayout ll_index;
    /**
     * Mode from the intent; any value other than 1 or 2 (the default is 0) shows the index strip,
     * hides the reason and never offers submit.
     */
    private int status;

    /**
     * The extra keys must match the ones read in initEventAndData.
     */
    public static Intent getIntent(Context context, int type, String chapterInfoId,int answerStatus) {
        Intent intent = new Intent(context, WrongTopicFeedbackActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("chapterInfoId", chapterInfoId);
        intent.putExtra("status", answerStatus);//1 未作答，2已回答
        return intent;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new WrongTopicFeedbackPresenter();
    }

    @Override
    protected void initEventAndData() {
        // Registered before the request so refreshData can receive answer events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("type", 0);
        chapterInfoId = getIntent().getStringExtra("chapterInfoId");
        status = getIntent().getIntExtra("status", 0);
        mPresenter.getFeedbackDetails(chapterInfoId, type,status);
        toolbar_title.setText("错题反馈");
        
        initView();
        
        initListener();
    }


    private void initView() {
         // The index strip is hidden only in the unanswered mode.
         if(1 == status){//未作答的错题反馈
             ll_index.setVisibility(View.GONE);
         }else{//已作答的错题反馈
             ll_index.setVisibility(View.VISIBLE);
         }

        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Starts with no data; getFeedbackDetails fills it through setNewData.
        mAdapter = new WrongTopicIndexAdapter(null);
        mRv.setAdapter(mAdapter);
    }

    private void initListener() {
        // An index tap runs the same steps as the previous/next buttons, but jumps straight to the
        // tapped position.
        mRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentSelectPostion = position;
                mAdapter.getStates(states, currentSelectPostion);
                // commitAllowingStateLoss lets the swap go ahead even if the activity state has
                // already been saved.
                getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, WrongTopicFeedbackDetailsFragment.newInstance(mData.get(currentSelectPostion),currentSelectPostion,status)).commitAllowingStateLoss();
                mAdapter.notifyDataSetChanged();
                setViewVisibility();
                selectReason();
            }
        });

    }


    /**
     * Only in answered mode (status 2) does it show why the current question was missed, built
     * from the digit codes in its student answer. Each code is tested with contains, so the
     * reasons always come out in the order 1, 2, 3, 4, whatever order the input has. For example
     * "3,1" appends the reasons for 1 and then 3, each followed by a comma. A "0" anywhere hides
     * the text, even if other codes are present.
     */
    private void selectReason() {
        if(2 == status){//已作答
            String studentAnswer = mAdapter.getItem(currentSelectPostion).getStudentAnswer();//1,2,3,4
            if(StringUtil.isNotEmpty(studentAnswer)){
                StringBuilder reason = new StringBuilder();
                if( studentAnswer.contains( "0" )){//错题原因为无，编号为0
                    tv_reason.setVisibility(View.GONE);
                }else{
                    if (studentAnswer.contains( "1" )) {
                        reason.append("概念混淆" + ",");
                    }
                    if (studentAnswer.contains( "2" )) {
                        reason.append("未掌握" + ",");
                    }
                    if (studentAnswer.contains( "3" )) {
                        reason.append("知识遗漏" + ",");
                    }
                    if (studentAnswer.contains( "4" )) {
                        reason.append("思路不对" + ",");
                    }
                    // Drops the trailing comma left by the last append.
                    tv_reason.setText(reason.toString().substring(0,reason.toString().length()-1));
                    tv_reason.setVisibility(View.VISIBLE);
                }
            }else{
                tv_reason.setVisibility(View.GONE);
            }
        }else{//未做答
            tv_reason.setVisibility(View.GONE);

        }
    }

    /**
     * On success it replaces the list and resets to question 0. An empty list returns before any
     * fragment is shown or buttons are styled. In answered mode every item is marked committed
     * before display. On failure it only shows the message.
     */
    @Override
    public void getFeedbackDetails(boolean isSucess, List<FeedBackDetailsBean> data, String msg) {
        if (isSucess) {
            this.mData = data;
            mAdapter.setNewData(data);
            currentSelectPostion = 0;
            if (EmptyUtils.isEmpty(mData)) {
                return;
            }
            for (int i = 0; i < data.size(); i++) {
                // Keys 0..size-1 are overwritten but the map is never cleared, so keys from a
                // longer earlier list stay.
                states.put(i, false);
            }
            if(2 == status) {
                for (int i = 0; i < data.size(); i++) {
                    mData.get(i).setCommit(true);
                }
            }
            mAdapter.getStates(states, 0);
            selectReason();
            getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, WrongTopicFeedbackDetailsFragment.newInstance(mData.get(currentSelectPostion),currentSelectPostion,status)).commitAllowingStateLoss();
            mAdapter.notifyDataSetChanged();
            setViewVisibility();
        }else{
            showToast(msg);
        }
    }

    /**
     * On success it posts WRONG_TOPIC_SUBMIT so subscribers can reload, then closes. On failure
     * the screen stays open with the answers kept.
     */
    @Override
    public void submitFeedback(boolean isSucess, BaseResponse data, String msg) {
        if (isSucess) {
            showToast(msg);
            EventBus.getDefault().post(new EventBusMsg(Constants.WRONG_TOPIC_SUBMIT));//刷新未作答的错题列表
            finish();
        }else{
            showToast(msg);
        }
    }

    @OnClick({R.id.toolbar_back, R.id.ll_next, R.id.ll_previous})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.ll_next:
                if (EmptyUtils.isEmpty(mData)) {
                    return;
                }
                // The label set by setViewVisibility decides the action: "提交反馈" opens the confirm
                // dialog instead of moving forward.
                if(tv_next.getText().toString().equals("提交反馈")){//提交反馈
                    setDialog();
                }else {
                    // On the last question the position does not change, but the buttons and
                    // reason are still redrawn.
                    if (currentSelectPostion != mData.size() - 1) {
                        currentSelectPostion++;
                        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout,WrongTopicFeedbackDetailsFragment.newInstance(mData.get(currentSelectPostion),currentSelectPostion,status)).commitAllowingStateLoss();
                        mAdapter.getStates(states, currentSelectPostion);
                        mAdapter.notifyDataSetChanged();
                    }
                    setViewVisibility();
                    selectReason();
                }
                break;
            case R.id.ll_previous:
                if (EmptyUtils.isEmpty(mData)) {
                    return;
                }
                // On the first question nothing moves; the buttons are just restyled.
                if (currentSelectPostion != 0) {
                    currentSelectPostion--;
                    getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, WrongTopicFeedbackDetailsFragment.newInstance(mData.get(currentSelectPostion),currentSelectPostion,status)).commitAllowingStateLoss();
                    mAdapter.getStates(states, currentSelectPostion);
                    mAdapter.notifyDataSetChanged();
                }
                setViewVisibility();
                selectReason();
                break;
        }
    }

    /**
     * Styles the buttons for three cases, tested in order: first, last, middle. With a single
     * question the first-position branch wins, so the last-position branch never runs. For
     * example, size 3 at position 2 in mode 1 takes the last branch and shows the submit label.
     * Size 1 in mode 2 takes the first branch and shows "下一题" in the active colour.
     */
    private void setViewVisibility() {
        if (currentSelectPostion == 0) {//第一道题
            llPrevious.getDelegate().setBackgroundColor(Color.parseColor("#F7F7F7"));
            iv_left.setBackgroundResource(R.mipmap.icon_back_grey_left);
            tv_previous.setTextColor(Color.parseColor("#A5A5A5"));

            llNext.getDelegate().setBackgroundColor(Color.parseColor("#2f74ed"));
            // Without this check a one-question unanswered list would reach only this branch and
            // never show the submit label.
            if (1 == status && mData.size() == 1) {//只有一道未作答的错题，也要能提交反馈
                tv_next.setText("提交反馈");
            } else {
                tv_next.setText("下一题");
            }
            tv_next.setTextColor(Color.parseColor("#FFFFFF"));
            iv_next.setVisibility(View.VISIBLE);
            return;
        }

        if (currentSelectPostion == mData.size()-1) {//最后一道题
            if(1 == status){//未作答的错题，最后一题显示 提交反馈
                tv_next.setText("提交反馈");
            }else{//已作答的错题，最后一题显示 下一题
                tv_next.setText("下一题");
            }
            llNext.getDelegate().setBackgroundColor(Color.parseColor("#F7F7F7"));
            tv_next.setTextColor(Color.parseColor("#2F74ED"));
            iv_next.setVisibility(View.INVISIBLE);

            llPrevious.getDelegate().setBackgroundColor(Color.parseColor("#2f74ed"));
            iv_left.setBackgroundResource(R.mipmap.icon_back_white);
            tv_previous.setTextColor(Color.parseColor("#FFFFFF"));
            return;
        }

        llPrevious.getDelegate().setBackgroundColor(Color.parseColor("#2f74ed"));
        iv_left.setBackgroundResource(R.mipmap.icon_back_white);
        tv_previous.setTextColor(Color.parseColor("#FFFFFF"));

        llNext.getDelegate().setBackgroundColor(Color.parseColor("#2f74ed"));
        tv_next.setText("下一题");
        tv_next.setTextColor(Color.parseColor("#FFFFFF"));
        iv_next.setVisibility(View.VISIBLE);
    }

    /**
     * Submission happens only after the user confirms. It sends chapterInfoId, type and the full
     * mData, including answers stored by refreshData.
     */
    private void setDialog() {
        CollectDialog dialog = new CollectDialog(this);
        dialog.setMessage("是否确认提交错题反馈？")
                .setPositive("确定")
                .setNegtive("取消")
                .setBgView(R.mipmap.bg_dialog_pic_answer)
                .setSingle(false)
                .setError(false)
                .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        mPresenter.submitFeedback(chapterInfoId , type, mData);
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * Handles only STUDENT_ANSWER_ABC events. It stores msg.answer on the item at msg.position,
     * and any position outside the list matches nothing. isAnswer is set true for a non-empty
     * answer but is never set back to false when the answer is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventBusMsg msg) {
        if (msg.what == Constants.STUDENT_ANSWER_ABC) {
            for (int i = 0; i < mData.size(); i++) {
                if(i==msg.position) {
                    mData.get(i).setMultSelectAnswer(msg.answer);//更新选中的答案
                    LogUtils.info("选中答案：" + msg.answer);
                    if(StringUtil.isNotEmpty(msg.answer)){
                        mData.get(i).setIsAnswer(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initEventAndData, so the bus stops sending events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_wrongtopic_feeback;
    }
}
