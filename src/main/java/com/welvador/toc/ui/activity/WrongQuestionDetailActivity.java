/*
 * Shows one wrongly answered question, passed in through the Intent as a serialized
 * StudentWrongListBean, in two stacked lists. The upper list holds the question text and its
 * options; the lower list holds the reason, my answer, the correct answer, the analysis and the
 * knowledge points. initEventAndData reads the bean, then initView sets up both RecyclerViews and
 * fills them through showData, which picks one of two layouts from the bean's isGroup flag. A drag
 * handle resizes the upper pane, and the mastered checkbox sends a change through the presenter,
 * whose callback restyles the controls and posts an EventBus message.
 */
package com.welvador.toc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvador.toc.R;
import com.welvador.toc.bean.CommonItemBean;
import com.welvador.toc.bean.EventBusMsg;
import com.welvador.toc.bean.OptionBean;
import com.welvador.toc.bean.StudentWrongListBean;
import com.welvador.toc.constants.Constants;
import com.welvador.toc.presenter.WrongQuestionDetailPresenter;
import com.welvador.toc.presenter.contract.WrongQuestionDetailContract;
import com.welvador.toc.ui.adapter.QuestionAdapter;
import com.welvador.toc.utils.ConversionHelper;
import com.calraren.network.common.base.activity.MVPActivity;
import com.calraren.network.common.base.widget.RoundTextView;
import com.calraren.network.common.utils.ScreenUtils;
import com.calraren.network.common.utils.SizeUtils;
import com.calraren.network.common.utils.StringUtils;
import com.calraren.network.common.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 错题详情
 */
public class WrongQuestionDetailActivity extends MVPActivity<WrongQuestionDetailPresenter> implements WrongQuestionDetailContract.View {

    /**
     * Bound by WrongQuestionDetailActivity_ViewBinding, which assigns these fields directly, so
     * they cannot be private.
     */
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.cl_home)
    ConstraintLayout clHome;
    @BindView(R.id.rv_home_problem_solving)
    RecyclerView rvHomeProblemSolving;
    /**
     * Drag handle; touches on it change the height of clHome (see initListener).
     */
    @BindView(R.id.iv_home_slide)
    ImageView ivHomeSlide;
    /**
     * Shows and toggles the mastered state; its checked state is set by setRightStyle, not by the
     * tap itself.
     */
    @BindView(R.id.tv_home_right)
    CheckBox tvHomeRight;
    @BindView(R.id.tv_home_wrong)
    RoundTextView tvHomeWrong;
    @BindView(R.id.tv_home_grasp)
    RoundTextView tvHomeGrasp;
    @BindView(R.id.tv_home_similar)
    RoundTextView tvHomeSimilar;


    /**
     * Lower list: reason, my answer, correct answer, analysis and knowledge points.
     */
    private QuestionAdapter mProblemSolvingAdapter;
    /**
     * Upper list: question text followed by option rows.
     */
    private QuestionAdapter mAdapter;
    private StudentWrongListBean mData;
    /**
     * Id of the wrong-question record, sent with every mastered update.
     */
    private String mId;
    private StudentWrongListBean mStudentWrongListBean;

    /**
     * The extra key here must match the key read back in initEventAndData.
     */
    public static Intent getIntent(Context context, StudentWrongListBean studentWrongListBean) {
        Intent intent = new Intent(context, WrongQuestionDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("studentWrongListBean", studentWrongListBean);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new WrongQuestionDetailPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_wrong_question_detail;
    }

    @Override
    protected void initEventAndData() {
        // The extra must be present, because getId is called on the result without a null check.
        mStudentWrongListBean = (StudentWrongListBean) getIntent().getSerializableExtra("studentWrongListBean");
        mId = mStudentWrongListBean.getId();
        initView();
        initListener();
    }

    private void initView() {
        // The cast requires clHome's parent to be a LinearLayout; any other parent makes this
        // throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) clHome.getLayoutParams();
        // Starting height is half the app screen minus 100 px, e.g. a 2000 px screen gives 900 px;
        // the drag handle can later change it.
        layoutParams.height = ScreenUtils.getAppScreenHeight() / 2 - 100;
        clHome.setLayoutParams(layoutParams);
        mAdapter = new QuestionAdapter(null);
        rvHome.setLayoutManager(new LinearLayoutManager(this));
        rvHome.setAdapter(mAdapter);
        // Both lists scroll with their container rather than on their own.
        rvHome.setNestedScrollingEnabled(false);

        mProblemSolvingAdapter = new QuestionAdapter(null);
        rvHomeProblemSolving.setAdapter(mProblemSolvingAdapter);
        rvHomeProblemSolving.setLayoutManager(new LinearLayoutManager(this));
        rvHomeProblemSolving.setNestedScrollingEnabled(false);
        initListener();
        if (mStudentWrongListBean != null) {
            showData(mStudentWrongListBean);
        }

    }

    /**
     * Builds both row lists from the bean, then hands them to the adapters in one step at the end.
     */
    private void showData(StudentWrongListBean data) {
        tvHomeSimilar.setVisibility(View.VISIBLE);
        // Sets the mastered checkbox and the grasp badge from the bean's isMaster value.
        setRightStyle(data.getIsMaster());
        // Stubborn questions (isStubborn == 1) get a yellow outline on the wrong badge; every
        // other value gets gray.
        if (1 == data.getIsStubborn()) {
            tvHomeWrong.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            tvHomeWrong.getDelegate().setCornerRadius(3);
            tvHomeWrong.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.public_yellow_f5a623));
            tvHomeWrong.getDelegate().setStrokeWidth(1);
            tvHomeWrong.setTextColor(ContextCompat.getColor(mContext, R.color.public_yellow_f5a623));
        } else {
            tvHomeWrong.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            tvHomeWrong.getDelegate().setCornerRadius(3);
            tvHomeWrong.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.public_black_c7c7c7));
            tvHomeWrong.getDelegate().setStrokeWidth(1);
            tvHomeWrong.setTextColor(ContextCompat.getColor(mContext, R.color.public_black_c7c7c7));
        }
        toolbar_title.setText(data.getBusinessName());

        List<CommonItemBean> questionList = new ArrayList<>();
        List<CommonItemBean> answerList = new ArrayList<>();
        // With isGroup == 1 the question is a single item whose options come from its own option
        // JSON; otherwise it is a stem followed by child questions, each with its own options.
        if (1 == data.getIsGroup()) {
            questionList.add(new CommonItemBean(11, data.getContent()));
            // The parsed options are stored back on the bean, so the loop below reads the parsed
            // list.
            data.setOptionList(ConversionHelper.INSTANCE.getOptionListFromJson(data.getOption()));
            if (data.getOptionList() != null && !data.getOptionList().isEmpty()) {
                for (OptionBean optionBean : data.getOptionList()) {
                    CommonItemBean commonItemBean = new CommonItemBean(1, optionBean.getContent(), optionBean.getXh());
                    // Status marks only apply when both the correct answer and the option letter
                    // are non-empty.
                    if (!TextUtils.isEmpty(data.getAnswer()) && !TextUtils.isEmpty(optionBean.getXh())) {
                        if (!TextUtils.isEmpty(data.getMyAnswer()) && data.getMyAnswer().contains(optionBean.getXh())) {
                            commonItemBean.setStatus(1);
                        }
                        // The correct mark is set second and overrides the picked mark. For
                        // example, with answer "AC" and myAnswer "AB", A and C get 2, B gets 1 and
                        // D keeps its default.
                        if (data.getAnswer().contains(optionBean.getXh())) {
                            commonItemBean.setStatus(2);
                        }
                    }
                    questionList.add(commonItemBean);
                }
            }
            // Each section is a titled row with an icon, followed by its content row.
            answerList.add(new CommonItemBean(12, "答错原因", R.mipmap.icon_correctanswer));
            answerList.add(new CommonItemBean(2, data.getStudentAnswerName()));
            answerList.add(new CommonItemBean(12, "我的答案", R.mipmap.icon_myanswer));
            answerList.add(new CommonItemBean(2, data.getMyAnswer()));
            answerList.add(new CommonItemBean(12, "正确答案", R.mipmap.icon_standard_answer));
            answerList.add(new CommonItemBean(2, data.getAnswer()));
            answerList.add(new CommonItemBean(12, "试题解析", R.mipmap.icon_analyse));
            answerList.add(new CommonItemBean(7, data.getAnalysis(), data.getExplain()));
            if (data.getNodeList() != null && !data.getNodeList().isEmpty()) {
                answerList.add(new CommonItemBean(12, "知识点", R.mipmap.icon_keypoint));
                // Numbers the knowledge points one per line, e.g. nodes "x" and "y" give
                // "1.x\n2.y".
                StringBuffer knowledge = new StringBuffer();
                int index = 1;
                for (StudentWrongListBean.NodeListBean nodeListBean : data.getNodeList()) {
                    if (knowledge.length() > 0)
                        knowledge.append("\n");
                    knowledge.append(index + "." + nodeListBean.getName());
                    index++;
                }
                answerList.add(new CommonItemBean(2, knowledge.toString()));
            }
        } else {
            // Stem-with-children layout: the stem first, then each child's text and options, while
            // the answer texts are built per child.
            questionList.add(new CommonItemBean(11, data.getStem()));
            StringBuffer myAnswerSB = new StringBuffer();
            StringBuffer answerSB = new StringBuffer();
            if (data.getChildList() != null) {
                int index = 1;
                for (StudentWrongListBean.ChildListBean childListBean : data.getChildList()) {
                    questionList.add(new CommonItemBean(11, childListBean.getContent()));
                    // Each child has its own option JSON, parsed separately.
                    List<OptionBean> optionList = ConversionHelper.INSTANCE.getOptionListFromJson(childListBean.getOption());
                    for (OptionBean optionBean : optionList) {
                        CommonItemBean commonItemBean = new CommonItemBean(1, optionBean.getContent(), optionBean.getXh());
                        if (!TextUtils.isEmpty(childListBean.getAnswer()) && !TextUtils.isEmpty(optionBean.getXh())) {
                            // Here whole strings are compared, not containment: an option gets 1
                            // only when its letter equals the bean's whole myAnswer, and 2 when it
                            // equals the child's answer, which wins.
                            if (optionBean.getXh().equals(data.getMyAnswer()))
                                commonItemBean.setStatus(1);
                            if (childListBean.getAnswer().equals(optionBean.getXh()))
                                commonItemBean.setStatus(2);
                        }
                        questionList.add(commonItemBean);
                    }
                    // Turns a null myAnswer into "", so the later reads and the numbered line
                    // never see null.
                    if (TextUtils.isEmpty(data.getMyAnswer())) {
                        data.setMyAnswer("");
                    }
                    if (myAnswerSB.length() > 0)
                        myAnswerSB.append("\n");
                    if (!TextUtils.isEmpty(data.getMyAnswer())) {
                        myAnswerSB.append(index + "." + data.getMyAnswer());
                    }
                    if (answerSB.length() > 0)
                        answerSB.append("\n");
                    // The correct answers are numbered per child, e.g. children answering "A" and
                    // "C" give "1.A\n2.C".
                    answerSB.append(index + "." + childListBean.getAnswer());
                    index++;
                }
            }
            answerList.add(new CommonItemBean(12, "答错原因", R.mipmap.icon_correctanswer));
            answerList.add(new CommonItemBean(2, data.getStudentAnswerName()));
            answerList.add(new CommonItemBean(12, "我的答案", R.mipmap.icon_myanswer));
            // Uses the bean's own myAnswer when it is non-empty, otherwise the per-child text
            // built above.
            answerList.add(new CommonItemBean(2, !TextUtils.isEmpty(data.getMyAnswer()) ? data.getMyAnswer() : myAnswerSB.toString()));
            answerList.add(new CommonItemBean(12, "正确答案", R.mipmap.icon_standard_answer));
            answerList.add(new CommonItemBean(2, answerSB.toString()));
            answerList.add(new CommonItemBean(12, "试题解析", R.mipmap.icon_analyse));
            answerList.add(new CommonItemBean(7, data.getAnalysis(), data.getExplain()));
            if (data.getNodeList() != null && !data.getNodeList().isEmpty()) {
                answerList.add(new CommonItemBean(12, "知识点", R.mipmap.icon_keypoint));
                StringBuffer knowledge = new StringBuffer();
                int index = 1;
                for (StudentWrongListBean.NodeListBean nodeListBean : data.getNodeList()) {
                    if (knowledge.length() > 0)
                        knowledge.append("\n");
                    knowledge.append(index + "." + nodeListBean.getName());
                    index++;
                }
                answerList.add(new CommonItemBean(2, knowledge.toString()));
            }
        }
        // Replaces the whole contents of both lists at once.
        mAdapter.setNewData(questionList);
        mProblemSolvingAdapter.setNewData(answerList);
    }

    private void initListener() {
        // Dragging the handle up makes the upper pane taller and dragging it down makes it
        // shorter.
        ivHomeSlide.setOnTouchListener(new View.OnTouchListener() {

            // Kept between events of one gesture: the raw Y and pane height captured on
            // ACTION_DOWN.
            int tempY;
            int height;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tempY = (int) event.getRawY();
                        height = clHome.getHeight();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) clHome.getLayoutParams();
                        // New height is the start height plus the upward travel, e.g. 800 + (1000
                        // − 900) = 900 after dragging up 100 px.
                        int distance = (int) (height + (tempY - event.getRawY()));
                        // Clamped so that at least 200 dp of screen stays below the pane and the
                        // pane itself is at least 200 dp tall.
                        if (distance > ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(200)) {
                            distance = ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(200);
                        }
                        if (distance < SizeUtils.dp2px(200)) {
                            distance = SizeUtils.dp2px(200);
                        }
                        layoutParams.height = distance;
                        clHome.setLayoutParams(layoutParams);
                        break;
                    default:
                        break;
                }
                // Returning true consumes the gesture; without it the view would not receive the
                // ACTION_MOVE events that follow ACTION_DOWN.
                return true;
            }
        });
    }

    /**
     * One handler for the three views given click listeners by the binding class.
     */
    @OnClick({R.id.toolbar_back, R.id.tv_home_similar, R.id.tv_home_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_home_similar:
                // bookNodeId must split into at least two parts: part 0 is sent as teachingInfoId
                // and part 1 as chapterInfoSecondId. With fewer parts the tap does nothing.
                List<String> bookNodeIdParts = StringUtils.StringSplit2List(mStudentWrongListBean.getBookNodeId());
                if(bookNodeIdParts.size()>=2) {
                    // Opens a web page carrying the student id, both node-id parts, the title, the
                    // access token and the question id as query parameters.
                    startActivity(WebActivity.getIntent(this, "https://edu.example:4443/html/eduH5/wrong/practice" + "?studentId=" + UserHelper.INSTANCE.getStudentInfo().getStudentId() +
                                    "&chapterInfoSecondId=" + bookNodeIdParts.get(1) + "&teachingInfoId=" + bookNodeIdParts.get(0) + "&title=" + mStudentWrongListBean.getBusinessName() +
                                    "&token=" + UserHelper.INSTANCE.getTokenInfo().getAccess_token()
                                    + "&id=" + mStudentWrongListBean.getQuestionId()
                            , mStudentWrongListBean.getBusinessName()));
                }
                break;
            case R.id.tv_home_right:
                // A CheckBox has already toggled itself when its click listener runs, so this
                // restores the state from before the tap; it changes only after the presenter
                // reports success.
                tvHomeRight.setChecked(!tvHomeRight.isChecked());
                // Sends the inverse of the state before the tap: checked (mastered) sends 0 and
                // unchecked sends 1.
                mPresenter.updateGrasp(mId, 1 ^ (tvHomeRight.isChecked() ? 1 : 0));
                break;
            default:
                break;
        }
    }

    /**
     * @param isMaster 是否掌握了
     */
    private void setRightStyle(int isMaster) {
        // 1 means mastered: the checkbox is checked, its label and the grasp badge turn green; any
        // other value gives the unchecked gray style.
        if (1 == isMaster) {
            tvHomeRight.setChecked(true);
            tvHomeRight.setText("我已掌握了");
            tvHomeRight.setTextColor(ContextCompat.getColor(this, R.color.public_green_20b69d));

            tvHomeGrasp.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            tvHomeGrasp.getDelegate().setCornerRadius(3);
            tvHomeGrasp.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.public_green_1cb996));
            tvHomeGrasp.getDelegate().setStrokeWidth(1);
            tvHomeGrasp.setTextColor(ContextCompat.getColor(mContext, R.color.public_green_1cb996));
        } else {
            tvHomeRight.setChecked(false);
            tvHomeRight.setText("设置为掌握");
            tvHomeRight.setTextColor(ContextCompat.getColor(this, R.color.public_reduce_text2));

            tvHomeGrasp.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            tvHomeGrasp.getDelegate().setCornerRadius(3);
            tvHomeGrasp.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.public_black_c7c7c7));
            tvHomeGrasp.getDelegate().setStrokeWidth(1);
            tvHomeGrasp.setTextColor(ContextCompat.getColor(mContext, R.color.public_black_c7c7c7));
        }
    }

    /**
     * Presenter callback for updateGrasp; isMaster is the value the server now holds.
     */
    @Override
    public void updateStudentWrongQuestionIsMaster(boolean success, int isMaster, String msg) {
        if (success) {
            // Posted before restyling so that other subscribers can refresh their own views of the
            // wrong-question list.
            EventBus.getDefault().post(new EventBusMsg(Constants.WRONG_QUESTION_IS_MASTER));
            setRightStyle(isMaster);
        } else {
            // On failure the checkbox keeps the state from before the tap.
            showToast(msg);
        }
    }
}
