/*
 * Shows one feedback question record taken from the fragment arguments as two read-only lists,
 * plus four checkboxes for entering a multi-select answer. initData builds the question list,
 * which holds the stem or content and the options with highlight statuses. It also builds the
 * solution list, which holds the answer, analysis, explanation, response and knowledge points.
 * Each list goes into its own QuestionAdapter, and initView must create both adapters before
 * initData runs. The checkbox answer is kept on the shared FeedBackDetailsBean as a digit string.
 * initListener first restores the boxes from that string and only then arms the listeners, so that
 * restoring the boxes posts no EventBus messages.
 */
package com.welvador.toc.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welvador.toc.R;
import com.welvador.toc.bean.CommonItemBean;
import com.welvador.toc.bean.EventBusMsg;
import com.welvador.toc.bean.FeedBackDetailsBean;
import com.welvador.toc.bean.OptionBean;
import com.welvador.toc.constants.Constants;
import com.welvador.toc.presenter.WrongTopicFeedbackDetailsPresenter;
import com.welvador.toc.presenter.contract.WrongTopicFeedbackDetailsContract;
import com.welvador.toc.ui.adapter.QuestionAdapter;
import com.welvador.toc.utils.ConversionHelper;
import com.calraren.network.common.base.fragment.BaseMVPFragment;
import com.calraren.network.common.utils.LogUtils;
import com.calraren.network.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Reads its data only from the arguments that newInstance writes, so it should be created through
 * newInstance rather than the constructor.
 */
public class WrongTopicFeedbackDetailsFragment extends BaseMVPFragment<WrongTopicFeedbackDetailsPresenter> implements WrongTopicFeedbackDetailsContract.View {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.rv_home_problem_solving)
    RecyclerView rvHomeProblemSolving;

    @BindView(R.id.cb_A)
    CheckBox mCbA;
    @BindView(R.id.cb_B)
    CheckBox mCbB;
    @BindView(R.id.cb_C)
    CheckBox mCbC;
    @BindView(R.id.cb_D)
    CheckBox mCbD;

    @BindView(R.id.ll_reason)
    LinearLayout ll_reason;

    /**
     * Adapter for the question list: stem or content, then option rows.
     */
    private QuestionAdapter mAdapter;
    /**
     * Adapter for the solution list: alternating heading and body entries.
     */
    private QuestionAdapter mProblemSolvingAdapter;

    /**
     * The bean is shared state: initData writes the parsed options into it, and the checkbox
     * listeners write the answer back into it.
     */
    private FeedBackDetailsBean feedBackDetailsBean;

    /**
     * Position of this record, sent with every answer event so that the receiver can tell which
     * item changed.
     */
    private int currentSelectPostion;
    /**
     * Only the value 2 changes anything here: it hides the reason layout in initView.
     */
    private int status;

    /**
     * The bundle keys must match the ones read in initEventAndData; the bean travels as a
     * Serializable.
     */
    public static WrongTopicFeedbackDetailsFragment newInstance(FeedBackDetailsBean data, int position, int status){
        WrongTopicFeedbackDetailsFragment fragment = new WrongTopicFeedbackDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("feedBackDetailsBean",data);
        bundle.putInt("position",position);
        bundle.putInt("status",status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initInject() {
        // The presenter is created directly rather than injected.
        mPresenter = new WrongTopicFeedbackDetailsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wrong_topic_details;
    }

    @Override
    protected void initEventAndData() {
        // Assumes the arguments were set by newInstance; without them getArguments returns null
        // and this line throws.
        feedBackDetailsBean = (FeedBackDetailsBean) getArguments().getSerializable("feedBackDetailsBean");
        currentSelectPostion = getArguments().getInt("position");
        status = getArguments().getInt("status");
        // The order matters: initView creates the adapters that initData fills, and initListener
        // must run last so that restoring the checkboxes happens after the views exist.
        initView();
        initData();
        initListener();
    }

    /**
     * Stays false while getData restores the checkboxes, so the programmatic setChecked calls
     * neither post events nor rewrite the bean; it becomes true only at the end of initListener.
     */
    private boolean currentInitState = false;

    private void initListener(){
        // All four listeners do the same work: rebuild the answer from every box, post it with the
        // position, store it on the bean, and set isAnswer to true only when at least one box is
        // checked.
        mCbA.setOnCheckedChangeListener((buttonView,  isChecked) -> {
            if(currentInitState){
                EventBus.getDefault().post(new EventBusMsg(Constants.STUDENT_ANSWER_ABC,this.currentSelectPostion,getMultSelect()));
                feedBackDetailsBean.setMultSelectAnswer(getMultSelect());
                if(StringUtil.isNotEmpty(getMultSelect())){
                    feedBackDetailsBean.setIsAnswer(true);
                }else {
                    feedBackDetailsBean.setIsAnswer(false);
                }
            }
        });
        mCbB.setOnCheckedChangeListener((buttonView,  isChecked) -> {
            if(currentInitState){
                EventBus.getDefault().post(new EventBusMsg(Constants.STUDENT_ANSWER_ABC,this.currentSelectPostion,getMultSelect()));
                feedBackDetailsBean.setMultSelectAnswer(getMultSelect());
                if(StringUtil.isNotEmpty(getMultSelect())){
                    feedBackDetailsBean.setIsAnswer(true);
                }else {
                    feedBackDetailsBean.setIsAnswer(false);
                }
            }
        });
        mCbC.setOnCheckedChangeListener((buttonView,  isChecked) -> {
            if(currentInitState){
                EventBus.getDefault().post(new EventBusMsg(Constants.STUDENT_ANSWER_ABC,this.currentSelectPostion,getMultSelect()));
                feedBackDetailsBean.setMultSelectAnswer(getMultSelect());
                if(StringUtil.isNotEmpty(getMultSelect())){
                    feedBackDetailsBean.setIsAnswer(true);
                }else {
                    feedBackDetailsBean.setIsAnswer(false);
                }
            }
        });
        mCbD.setOnCheckedChangeListener((buttonView,  isChecked) -> {
            if(currentInitState){
                EventBus.getDefault().post(new EventBusMsg(Constants.STUDENT_ANSWER_ABC,this.currentSelectPostion,getMultSelect()));
                feedBackDetailsBean.setMultSelectAnswer(getMultSelect());
                if(StringUtil.isNotEmpty(getMultSelect())){
                    feedBackDetailsBean.setIsAnswer(true);
                }else {
                    feedBackDetailsBean.setIsAnswer(false);
                }
            }
        });
        // The listeners are already registered here, so restoring the boxes triggers them, but
        // they return early because the flag is still false.
        getData();
        currentInitState = true;
    }

    private void getData(){
        // Restores the boxes by substring match, so "1,3," checks A and C; an empty or null answer
        // leaves every box unchecked.
        if(StringUtil.isNotEmpty(feedBackDetailsBean.getMultSelectAnswer())) {
            LogUtils.info("多选答案：" + feedBackDetailsBean.getMultSelectAnswer());
            if(feedBackDetailsBean.getMultSelectAnswer().contains("1")){
                mCbA.setChecked(true);
            }
            if(feedBackDetailsBean.getMultSelectAnswer().contains("2")){
                mCbB.setChecked(true);
            }
            if(feedBackDetailsBean.getMultSelectAnswer().contains("3")){
                mCbC.setChecked(true);
            }
            if(feedBackDetailsBean.getMultSelectAnswer().contains("4")){
                mCbD.setChecked(true);
            }
        }
    }

    /**
     * Left empty because all data comes from the arguments and no loading is done here.
     */
    @Override
    protected void load() {

    }

    private void initView() {
        // A status of 2 hides the reason layout; any other value shows it.
        if(2 == status){
            ll_reason.setVisibility(View.GONE);
        }else {
            ll_reason.setVisibility(View.VISIBLE);
        }
        // Both adapters start without data and are filled at the end of initData.
        mAdapter = new QuestionAdapter(null);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(mAdapter);
        // Nested scrolling is turned off on both lists.
        mRv.setNestedScrollingEnabled(false);
        mProblemSolvingAdapter = new QuestionAdapter(null);
        rvHomeProblemSolving.setAdapter(mProblemSolvingAdapter);
        rvHomeProblemSolving.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHomeProblemSolving.setNestedScrollingEnabled(false);
    }

    private void initData() {
        List<CommonItemBean> mList = new ArrayList<>();
        List<CommonItemBean> mAnalysisList = new ArrayList<>();
        // An isGroup value of 1 takes the single-question path; every other value takes the
        // stem-and-children path.
        if(1 ==feedBackDetailsBean.getIsGroup()){
            mList.add(new CommonItemBean(11,feedBackDetailsBean.getContent()));
            // The parsed options are stored back on the bean, replacing any option list it already
            // held.
            feedBackDetailsBean.setOptionList(ConversionHelper.INSTANCE.getOptionListFromJson(feedBackDetailsBean.getOption()));
            if(feedBackDetailsBean.getOptionList() != null && !feedBackDetailsBean.getOptionList().isEmpty()){
                for(OptionBean optionB:feedBackDetailsBean.getOptionList()){
                    CommonItemBean itemBean = new CommonItemBean(1, optionB.getContent(), optionB.getXh());
                    // Status 1 is set when smartUrl contains the option's xh, and status 2 then
                    // overrides it when the answer contains the xh. For example, xh "B" with both
                    // strings containing "B" ends as 2. Both checks are substring matches.
                    if (!TextUtils.isEmpty(feedBackDetailsBean.getAnswer()) && !TextUtils.isEmpty(optionB.getXh())) {
                        if (!TextUtils.isEmpty(feedBackDetailsBean.getSmartUrl()) && feedBackDetailsBean.getSmartUrl().contains(optionB.getXh())) {
                            itemBean.setStatus(1);
                        }
                        if (feedBackDetailsBean.getAnswer().contains(optionB.getXh())) {
                            itemBean.setStatus(2);
                        }
                    }
                    mList.add(itemBean);
                }
            }
            // The solution list alternates type-12 headings with type-2 bodies.
            mAnalysisList.add(new CommonItemBean(12,"答案："));
            mAnalysisList.add(new CommonItemBean(2, feedBackDetailsBean.getAnswer()));
            mAnalysisList.add(new CommonItemBean(12,"分析："));
            mAnalysisList.add(new CommonItemBean(2, feedBackDetailsBean.getAnalysis()));
            mAnalysisList.add(new CommonItemBean(12,"详解："));
            mAnalysisList.add(new CommonItemBean(2, feedBackDetailsBean.getExplain()));
            mAnalysisList.add(new CommonItemBean(12,"作答："));
            // The response body is smartUrl when that is non-empty, and baseMapImg otherwise.
            if(StringUtil.isNotEmpty(feedBackDetailsBean.getSmartUrl())){
                mAnalysisList.add(new CommonItemBean(2, feedBackDetailsBean.getSmartUrl()));
            }else {
                mAnalysisList.add(new CommonItemBean(2, feedBackDetailsBean.getBaseMapImg()));
            }
            // Knowledge points are joined into one numbered body, with no newline before the
            // first, e.g. names X and Y give "1.X\n2.Y".
            if(feedBackDetailsBean.getNodeList() != null && !feedBackDetailsBean.getNodeList().isEmpty()){
                mAnalysisList.add(new CommonItemBean(12,"知识点", R.mipmap.icon_keypoint));
                StringBuffer nodeNameBuffer = new StringBuffer();
                int nodeIndex = 1;
                for(FeedBackDetailsBean.NodeListBean nodeListB:feedBackDetailsBean.getNodeList()){
                    if(nodeNameBuffer.length() > 0){
                        nodeNameBuffer.append("\n");
                    }
                    nodeNameBuffer.append(nodeIndex + "." + nodeListB.getName());
                    nodeIndex ++;
                }
                mAnalysisList.add(new CommonItemBean(2,nodeNameBuffer.toString()));
            }
        }else{
            // This path lists the stem, then each child's content followed by that child's
            // options.
            mList.add(new CommonItemBean(11,feedBackDetailsBean.getStem()));
            StringBuffer answerBuffer = new StringBuffer();
            StringBuffer analysisBuffer = new StringBuffer();
            // When childList is null, only the stem is listed and the answer body below is an
            // empty string.
            if(feedBackDetailsBean.getChildList() != null){
                int answerIndex = 1;
                for(FeedBackDetailsBean.ChildListBean childB:feedBackDetailsBean.getChildList()){
                    mList.add(new CommonItemBean(11,childB.getContent()));
                    // Unlike the single-question path, these checks use exact equality: status 1
                    // when xh equals smartUrl, and status 2 when xh equals the child's answer.
                    for(OptionBean optionB:ConversionHelper.INSTANCE.getOptionListFromJson(childB.getOption())){
                        CommonItemBean itemBean = new CommonItemBean(1, optionB.getContent(), optionB.getXh());
                        if (!TextUtils.isEmpty(childB.getAnswer()) && !TextUtils.isEmpty(optionB.getXh())) {
                            if (optionB.getXh().equals(feedBackDetailsBean.getSmartUrl())) {
                                itemBean.setStatus(1);
                            }
                            if (childB.getAnswer().equals(optionB.getXh())) {
                                itemBean.setStatus(2);
                            }
                        }
                        mList.add(itemBean);
                    }
                    // When smartUrl is empty, myAnswer is cleared on every child iteration.
                    if(TextUtils.isEmpty(feedBackDetailsBean.getSmartUrl())){
                        feedBackDetailsBean.setMyAnswer("");
                    }
                    if(answerBuffer.length() > 0){
                        answerBuffer.append("\n");
                    }
                    if(!TextUtils.isEmpty(feedBackDetailsBean.getSmartUrl())) {
                        answerBuffer.append(answerIndex + "." + feedBackDetailsBean.getSmartUrl());
                    }
                    if(analysisBuffer.length() > 0){
                        analysisBuffer.append("\n");
                    }
                    // Collects one numbered line per child answer, e.g. answers A and C give
                    // "1.A\n2.C"; this text becomes the answer body below.
                    analysisBuffer.append(answerIndex + "." + childB.getAnswer());
                    answerIndex ++;
                }
            }
            mAnalysisList.add(new CommonItemBean(12,"答案："));
            mAnalysisList.add(new CommonItemBean(2, analysisBuffer.toString()));
            mAnalysisList.add(new CommonItemBean(12,"分析："));
            mAnalysisList.add(new CommonItemBean(2, feedBackDetailsBean.getAnalysis()));
            mAnalysisList.add(new CommonItemBean(12,"详解："));
            mAnalysisList.add(new CommonItemBean(2, feedBackDetailsBean.getExplain()));
            mAnalysisList.add(new CommonItemBean(12,"作答："));
            if(StringUtil.isNotEmpty(feedBackDetailsBean.getSmartUrl())){
                mAnalysisList.add(new CommonItemBean(2, feedBackDetailsBean.getSmartUrl()));
            }else {
                mAnalysisList.add(new CommonItemBean(2, feedBackDetailsBean.getBaseMapImg()));
            }
            if(feedBackDetailsBean.getNodeList() != null && !feedBackDetailsBean.getNodeList().isEmpty()){
                mAnalysisList.add(new CommonItemBean(12,"知识点", R.mipmap.icon_keypoint));
                StringBuffer nodeNameBuffer = new StringBuffer();
                int nodeIndex = 1;
                for(FeedBackDetailsBean.NodeListBean nodeListB:feedBackDetailsBean.getNodeList()){
                    if(nodeNameBuffer.length() > 0){
                        nodeNameBuffer.append("\n");
                    }
                    nodeNameBuffer.append(nodeIndex + "." + nodeListB.getName());
                    nodeIndex ++;
                }
                mAnalysisList.add(new CommonItemBean(2,nodeNameBuffer.toString()));
            }
        }
        // Both lists are replaced in one step after they are fully built.
        mAdapter.setNewData(mList);
        mProblemSolvingAdapter.setNewData(mAnalysisList);
    }

    /**
     * 获取多选选项
     */
    private String getMultSelect(){
        // Builds the answer in A to D order, one digit and comma per checked box: A and C give
        // "1,3,", and no checked box gives "".
        String multSelect = "";
        if(mCbA.isChecked()){
            multSelect += "1,";
        }
        if(mCbB.isChecked()){
            multSelect += "2,";
        }
        if(mCbC.isChecked()){
            multSelect += "3,";
        }
        if(mCbD.isChecked()){
            multSelect += "4,";
        }
        return multSelect;
    }
}
