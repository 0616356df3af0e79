/*
 * Shows a chapter's exercise as a swipeable set of pictures, one page per image URL.
 * initEventAndData takes chapterInfoId from the arguments written by newInstance, registers with
 * EventBus and requests the exercise list from the presenter. Its reply arrives in
 * getProgrammingExercisesList, which chooses the question or answer URL string from the homework
 * status, splits it on commas and loads one ExercisePictureFragment per URL into the ViewPager.
 * currentSelectPostion is the page index shared by the page listener, the arrow buttons and the
 * page counter. A bus message whose what is 5 requests the list again, and onDestroy unregisters
 * from the bus.
 */
package com.welvador.toc.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvador.toc.R;
import com.welvador.toc.bean.EventBusMsg;
import com.welvador.toc.bean.ProgrammingExercisesListBean;
import com.welvador.toc.constants.Constants;
import com.welvador.toc.presenter.SynchronousExercisePresenter;
import com.welvador.toc.presenter.contract.SynchronousExerciseContract;
import com.welvador.toc.ui.adapter.ViewPagerAdapter;
import com.calraren.network.common.base.fragment.BaseMVPFragment;
import com.calraren.network.common.base.widget.RoundLinearLayout;
import com.calraren.network.common.base.widget.RoundTextView;
import com.calraren.network.common.utils.EmptyUtils;
import com.calraren.network.common.utils.LogUtils;
import com.calraren.network.common.utils.StringUtil;
import com.calraren.network.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: SynchronousExerciseFragment
 * @Description: 同步习题
 */
public class SynchronousExerciseFragment extends BaseMVPFragment<SynchronousExercisePresenter> implements SynchronousExerciseContract.View {
    @BindView(R.id.vp_homework)
    ViewPager vp_homework;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll_left)
    RoundLinearLayout ll_left;
    @BindView(R.id.ll_right)
    RoundLinearLayout ll_right;
    @BindView(R.id.tv_page)
    RoundTextView tv_page;
    /**
     * Picture pages, one per URL; emptied and rebuilt on every successful load so old pages are
     * not kept.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private ViewPagerAdapter mViewPagerAdapter;
    private String[] mTitles;
    /**
     * URLs taken from the chosen comma-separated string; its size is the page count for the
     * counter and for the last-page check.
     */
    private List<String> strUrlList = new ArrayList<>();
    /**
     * Index of the visible page; it is not reset on reload, so the pager returns to the same page.
     */
    private int currentSelectPostion = 0;
    private String chapterInfoId;
    /**
     * Puts chapterInfoId in the arguments under "chapterInfoId", the key initEventAndData reads,
     * so the fragment expects to be built through this method.
     */
    public static SynchronousExerciseFragment newInstance(String chapterInfoId) {
        SynchronousExerciseFragment synchronousExerciseFragment = new SynchronousExerciseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("chapterInfoId",chapterInfoId);
        synchronousExerciseFragment.setArguments(bundle);
        return synchronousExerciseFragment;
    }
    /**
     * Status from the latest successful response; it selects question or answer images.
     */
    private int homeworkStatus;
    @Override
    protected void initInject() {
        mPresenter = new SynchronousExercisePresenter();
    }

    @Override
    protected void initEventAndData() {
        // Registered ahead of the first request; onDestroy unregisters.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        chapterInfoId = arguments.getString("chapterInfoId");
        mPresenter.getProgrammingExercisesList(chapterInfoId);
    }

    @Override
    protected void load() {

    }

    @Override
    public void getProgrammingExercisesList(boolean success, ProgrammingExercisesListBean bean, String reason) {
        if (success) {
            if (!mFragments.isEmpty()) {
                mFragments.clear();
            }
            // Remains empty unless the first list item carries a URL for the status; an empty
            // value means no pages are built.
            String smartUrl = "";
            homeworkStatus = bean.getHomeworkStatus();
            // Sent before the list is checked, so the status is posted even for an empty list;
            // tagged with SYNCHRONOUSEXERCISE and 0.
            EventBus.getDefault().post(new EventBusMsg(Constants.SYNCHRONOUSEXERCISE, homeworkStatus,0));
            if (EmptyUtils.isNotEmpty(bean.getList())) {
                //0未完成 1已完成 2只能看答案
                if (homeworkStatus == 0) {
                    // Only the first item is used; status 0 takes its question URL.
                    if (StringUtil.isNotEmpty(bean.getList().get(0).getSmartUrl())) {
                        smartUrl = bean.getList().get(0).getSmartUrl();
                    }
                }
                if (1 == homeworkStatus || 2 == homeworkStatus) {
                    // Statuses 1 and 2 take the answer URL; other statuses leave smartUrl empty.
                    if (StringUtil.isNotEmpty(bean.getList().get(0).getSmartAnswerUrl())) {
                        smartUrl = bean.getList().get(0).getSmartAnswerUrl();
                    }
                }
                if (StringUtil.isNotEmpty(smartUrl)) {
                    LogUtils.fileI("练习图片地址:"+smartUrl);
                    // Example: "x.png,y.png" splits into two URLs, giving two picture fragments,
                    // two empty titles and a counter of "1/2" at index 0.
                    strUrlList = StringUtils.StringSplit2List(smartUrl, ",");
                    mTitles = new String[strUrlList.size()];
                    for (int i = 0; i < strUrlList.size(); i++) {
                        mFragments.add(ExercisePictureFragment.newInstance(strUrlList.get(i)));
                        mTitles[i] = "";
                    }
                    ll.setVisibility(View.VISIBLE);
                    // A fresh adapter is needed each load for the pager to show the rebuilt
                    // fragment list.
                    mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
                    vp_homework.setAdapter(mViewPagerAdapter);
                    vp_homework.setCurrentItem(currentSelectPostion);
                    tv_page.setText((currentSelectPostion+1)+"/"+strUrlList.size());
                    ll_left.setEnabled(currentSelectPostion != 0);
                    vp_homework.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Tracks swipes as well as arrow clicks in the shared index; the left
                            // arrow is disabled on page 0 and the right arrow on the last page.
                            currentSelectPostion = position;
                            tv_page.setText((currentSelectPostion+1)+"/"+strUrlList.size());
                            if(position==0){
                                ll_left.setEnabled(false);
                            }else{
                                ll_left.setEnabled(true);
                            }
                            if(currentSelectPostion == strUrlList.size()-1){
                                ll_right.setEnabled(false);
                            }else{
                                ll_right.setEnabled(true);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
            }
        } else {
            showToast(reason);
            ll.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_synchronous;
    }

    @OnClick({R.id.ll_left, R.id.ll_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                if(currentSelectPostion!=0){
                    vp_homework.setCurrentItem(--currentSelectPostion);
                }else{
                    showToast("已经是第一页了");
                }

                break;
            case R.id.ll_right:
                if(currentSelectPostion!=strUrlList.size()-1){
                    vp_homework.setCurrentItem(++currentSelectPostion);
                }else{
                    showToast("已经是最后一页了");
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg eventBusMsg) {
        switch (eventBusMsg.what) {
            case 5:
                mPresenter.getProgrammingExercisesList(chapterInfoId);
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
