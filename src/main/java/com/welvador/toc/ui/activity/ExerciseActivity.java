/*
 * Shows two exercise tabs for a chapter, synchronous and strengthening, and each tab is backed by
 * a fragment created for the chapter id from the intent. Selecting a tab swaps the visible
 * fragment and sets the feedback icon from the status last reported for that tab. Statuses arrive
 * as bus messages, are stored per tab, and the icon is redrawn for whichever tab is selected.
 * Clicking the icon opens the wrong-topic feedback screen with the tab index, the chapter id and
 * that tab's status.
 */
package com.welvador.toc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.welvador.toc.R;
import com.welvador.toc.bean.EventBusMsg;
import com.welvador.toc.bean.TabEntity;
import com.welvador.toc.constants.Constants;
import com.welvador.toc.ui.fragment.StrengthenExerciseFragment;
import com.welvador.toc.ui.fragment.SynchronousExerciseFragment;
import com.welvador.toc.utils.FragmentUtils;
import com.welvador.toc.widget.CommonTabLayout;
import com.calraren.network.common.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExerciseActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.stl_practice)
    CommonTabLayout stlPractice;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    /**
     * Both values come from the extras written by getIntent.
     */
    private String chapterName;
    private String chapterInfoId;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private String[] mTitles = {"同步练习", "强化练习"};
    /**
     * Starts at 0, which matches the tab and fragment shown first.
     */
    private int currentSelectPostion;//0==同步练习 1==强化练习
    /**
     * The last status reported for each tab; it stays 0 until a message arrives, and 0 hides the
     * icon.
     */
    private int syncStatus;
    private int strengthenStatus;

    /**
     * Writes the extra keys that onCreate reads back, so callers should build the intent here.
     */
    public static Intent getIntent(Context context, String chapterInfoId, String chapterName) {
        Intent intent = new Intent(context, ExerciseActivity.class);
        intent.putExtra("chapterInfoId", chapterInfoId);
        intent.putExtra("chapterName", chapterName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
        ButterKnife.bind(this);
        // Registered after the views are bound, because messages can arrive and update iv_logo.
        EventBus.getDefault().register(this);
        chapterInfoId = getIntent().getStringExtra("chapterInfoId");
        chapterName = getIntent().getStringExtra("chapterName");
        initView();
    }

    private void initView() {
        toolbarTitle.setText(chapterName);
        if (!fragments.isEmpty())
            fragments.clear();
        for (String tlitleName : mTitles) {
            mTabEntities.add(new TabEntity(tlitleName));
        }
        // The order must match mTitles: index 0 is the synchronous fragment and index 1 the
        // strengthening one, as onTabSelect and onClick assume.
        fragments.add(SynchronousExerciseFragment.newInstance(chapterInfoId));
        fragments.add(StrengthenExerciseFragment.newInstance(chapterInfoId));
        FragmentUtils.addFragments(getSupportFragmentManager(), fragments, R.id.fl_content, 0);
        stlPractice.setTabData(mTabEntities);
        stlPractice.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentSelectPostion = position;
                // Only positions 0 and 1 can occur, since the tab data has two entries.
                switch (position) {
                    case 0:
                        FragmentUtils.hideAllShowFragment(fragments.get(0));
                        setFeedback(syncStatus);
                        break;
                    case 1:
                        FragmentUtils.hideAllShowFragment(fragments.get(1));
                        setFeedback(strengthenStatus);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg eventBusMsg) {
        // Each message stores the status for its own tab but redraws the icon for the selected
        // tab. For example, with tab 1 selected, a synchronous status of 2 is saved while the icon
        // keeps showing strengthenStatus until tab 0 is chosen.
        if (eventBusMsg.what == Constants.SYNCHRONOUSEXERCISE) {
            syncStatus = eventBusMsg.homeworkStatus;
            if (currentSelectPostion == 0) {
                setFeedback(syncStatus);
            } else {
                setFeedback(strengthenStatus);
            }

        }
        if (eventBusMsg.what == Constants.STRENGTHENEXERCISE) {
            strengthenStatus = eventBusMsg.homeworkStatus;
            if (currentSelectPostion == 0) {
                setFeedback(syncStatus);
            } else {
                setFeedback(strengthenStatus);
            }
        }
    }

    //1 待反馈 2 已反馈，其他状态隐藏
    private void setFeedback(int status) {
        // The image is applied as the view's background, and both shown cases also make the view
        // visible again.
        switch (status) {
            default:
                iv_logo.setVisibility(View.GONE);
                break;
            case 1:
                iv_logo.setBackgroundResource(R.mipmap.icon_lx_feedback);
                iv_logo.setVisibility(View.VISIBLE);
                break;
            case 2:
                iv_logo.setBackgroundResource(R.mipmap.icon_lx_details);
                iv_logo.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.toolbar_back, R.id.iv_logo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.iv_logo:
                // Passes tab index 0 or 1 together with that tab's stored status.
                if (currentSelectPostion == 0) {
                    startActivity(WrongTopicFeedbackActivity.getIntent(ExerciseActivity.this, 0, chapterInfoId, syncStatus));
                } else startActivity(WrongTopicFeedbackActivity.getIntent(ExerciseActivity.this, 1, chapterInfoId, strengthenStatus));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the bus no longer delivers to this finished
        // screen.
        EventBus.getDefault().unregister(this);
    }
}
