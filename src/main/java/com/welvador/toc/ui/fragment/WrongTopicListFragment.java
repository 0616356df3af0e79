/*
 * Shows the signed-in student's wrong-question list and lets the student filter it, select
 * questions and export them. A single filter map built by setData is the query for every
 * presenter.getData call: pull-to-refresh, paging, the chapter and filter dialogs, and the reload
 * event. The presenter answers through getStudentWrongQuestionList, which replaces or appends rows
 * and tracks the current and total page. The download button switches the adapter into edit mode,
 * where taps toggle row selection, setCount keeps the selected count in step, and export leaves
 * edit mode before it opens the produced file.
 */
package com.welvador.toc.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.welvador.toc.R;
import com.welvador.toc.bean.ChapterBean;
import com.welvador.toc.bean.CommonItemBean;
import com.welvador.toc.bean.EventBusMsg;
import com.welvador.toc.bean.ExportBean;
import com.welvador.toc.bean.ListBean;
import com.welvador.toc.bean.StudentWrongListBean;
import com.welvador.toc.constants.Constants;
import com.welvador.toc.presenter.WrongTopicListPresenter;
import com.welvador.toc.presenter.contract.WrongTopicListContract;
import com.welvador.toc.ui.activity.FileDisplayActivity;
import com.welvador.toc.ui.activity.WebActivity;
import com.welvador.toc.ui.activity.WrongQuestionDetailActivity;
import com.welvador.toc.ui.adapter.WrongListAdapter;
import com.welvador.toc.widget.dialog.ChapterSelectDialog;
import com.welvador.toc.widget.dialog.PrintStyleDialog;
import com.welvador.toc.widget.dialog.WrongOtherFilterDialog;
import com.calraren.network.common.base.fragment.BaseMVPFragment;
import com.calraren.network.common.base.widget.RoundTextView;
import com.calraren.network.common.utils.EmptyUtils;
import com.calraren.network.common.utils.StringUtils;
import com.calraren.network.common.utils.TimeUtils;
import com.calraren.network.common.utils.UserHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 错题集
 */
public class WrongTopicListFragment extends BaseMVPFragment<WrongTopicListPresenter> implements WrongTopicListContract.View {

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbar_back;
    @BindView(R.id.tv_chapter)
    TextView tvChapter;
    @BindView(R.id.tv_sift)
    TextView tvSift;
    @BindView(R.id.tv_download_wrong)
    RoundTextView tvDownloadWrong;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.ll_print)
    LinearLayout llPrint;
    @BindView(R.id.cb_home)
    CheckBox cb_home;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_print)
    TextView tvPrint;
    @BindView(R.id.cl)
    ConstraintLayout toolbar;

    private WrongListAdapter mAdapter;
    private PrintStyleDialog mPrintDialog;
    private WrongOtherFilterDialog wrongOtherFilterDialog;
    /**
     * Shared query parameters. Dialog callbacks change entries in place, and every later request,
     * including load-more pages, sends the changed map.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Page bookkeeping is written only from server responses. The load-more guard compares the two
     * values to decide whether another page exists.
     */
    private int mTotalPage = 0;
    private int mCurrentPage = 1;
    private boolean isAllChecked;
    /**
     * Number of selected rows, kept in step by setCount. The print action rebuilds its id list
     * from the rows' checked flags rather than from this number.
     */
    private int count = 0;
    private ChapterSelectDialog chapterSelectDialog;
    /**
     * Last successful response; it can be null. setCount and the download button use it to check
     * that a list has been loaded.
     */
    private ListBean<StudentWrongListBean> mData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wrong_topic;
    }

    @Override
    protected void initInject() {
        mPresenter = new WrongTopicListPresenter();
    }

    /**
     * Order matters here: the filter map must exist before initData sends it, and the adapter must
     * be created in initView before initListener attaches handlers to it.
     */
    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);
        toolbar_back.setVisibility(View.GONE);
        toolbar_title.setText("错题集");
        setData();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void load() {
    }

    /**
     * Rebuilds the default query: the student id, the grade only when class info is present, the
     * term, and a time window from the first to the last day of the current month. The filter
     * dialog's cancel path restores the same window.
     */
    private void setData() {
        map = new HashMap<>();
        map.put("isNotAll", "0");
        map.put("type", "5");
        map.put("studentId", UserHelper.INSTANCE.getStudentInfo().getStudentId());
        // The gradeId key is left out when there is no class info, and it is sent as an empty
        // string when the grade id is empty.
        if (EmptyUtils.isNotEmpty(UserHelper.INSTANCE.getStudentInfo().getClassInfo())) {
            map.put("gradeId", StringUtils.isEmpty(UserHelper.INSTANCE.getStudentInfo().getClassInfo().getGradeId()) ? "" : UserHelper.INSTANCE.getStudentInfo().getClassInfo().getGradeId());
        }
        map.put("subjectId", 27);
        map.put("term", UserHelper.INSTANCE.getStudentInfo().getTerm());
        map.put("searchStartTime", TimeUtils.date2String(TimeUtils.getCurrentMonthFirstDay()));
        map.put("searchEndTime", TimeUtils.date2String(TimeUtils.getCurrentMonthLastDay()));
    }

    private void initData() {
        mPresenter.getData(map, mCurrentPage);
    }

    /**
     * The adapter starts with no data. Rows arrive only through getStudentWrongQuestionList.
     */
    private void initView() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new WrongListAdapter(null);
        mRv.setAdapter(mAdapter);
    }

    private void initListener() {
        // Refresh requests page 1 and ends the indicator at once without waiting for the response.
        srl.setOnRefreshListener(refreshLayout -> {
            mPresenter.getData(map, 1);
            srl.finishRefresh();
        });
        // Select-all copies the checkbox state onto every loaded item. The count then comes from
        // the loaded rows.
        cb_home.setOnClickListener(v -> {
            for (StudentWrongListBean studentWrongListBean : mAdapter.getData()) {
                studentWrongListBean.setChecked(cb_home.isChecked());
            }
            mAdapter.notifyDataSetChanged();
            isAllChecked = cb_home.isChecked();
            setCount(true, cb_home.isChecked());
        });
        // The adapter's edit flag, set by setPrint, decides what a tap does: in edit mode it
        // toggles the row's selection and adjusts the count by one; otherwise it opens the detail
        // screen with the whole row passed as a Serializable extra.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            StudentWrongListBean item = mAdapter.getItem(position);
            if (mAdapter.isEdit()) {
                item.setChecked(!item.isChecked());
                setCount(false, item.isChecked());
                mAdapter.notifyItemChanged(position);
            } else {
                Intent intent = new Intent(getActivity(), WrongQuestionDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("studentWrongListBean", item);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mRv.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            // Only the learning-method child view responds. The row's book node id is split into a
            // list, with index 0 used as the teaching info id and index 1 as the second-level
            // chapter id, so the value needs at least two parts. The query string also carries the
            // student id, the access token and the question id, and the web screen is titled with
            // the knowledge name.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_learning_method) {
                    List<String> split = StringUtils.StringSplit2List(mAdapter.getItem(position).getBookNodeId());
                    String url = "https://app.example:4443/html/eduH5/wrong/video?" +
                            "chapterInfoSecondId=" + split.get(1) + "&teachingInfoId=" + split.get(0) + "&studentId=" + UserHelper.INSTANCE.getStudentInfo().getStudentId() + "&token=" + UserHelper.INSTANCE.getTokenInfo().getAccess_token() + "&id=" + mAdapter.getItem(position).getQuestionId();
                    startActivity(WebActivity.getIntent(getContext(), url, mAdapter.getItem(position).getKnowledgeName()));
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Load-more is turned off while a page is in flight and turned back on when the response
        // arrives. This stops the same page from being requested twice.
        mAdapter.setOnLoadMoreListener(() -> {
            if (mCurrentPage < mTotalPage) {
                mAdapter.setEnableLoadMore(false);
                mCurrentPage++;
                mPresenter.getData(map, mCurrentPage);
            }
        }, mRv);
    }


    /**
     * Keeps the selected count. The header checkbox path (isHeader) sets it to all loaded rows or
     * to zero, but only once a response has been stored. A row tap moves it up or down by one.
     * Example: with 10 rows loaded, select-all gives 10, and unchecking one row gives 9, which
     * unchecks the header box because 9 is not 10.
     */
    private void setCount(boolean isHeader, boolean isCheck) {
        if (isHeader && mData != null) {
            if (isCheck) {
                count = mAdapter.getData().size();
            } else {
                count = 0;
            }
        } else {
            if (isCheck) {
                count++;
            } else {
                count--;
            }
        }
        if (count == 0) {
            tvCount.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText("已选" + count + "题");
        }
        // The header checkbox shows checked exactly when every loaded row is selected, so
        // single-row taps keep it in sync.
        cb_home.setChecked(count == mAdapter.getData().size());
    }

    @OnClick({R.id.tv_chapter, R.id.tv_sift, R.id.tv_download_wrong, R.id.tv_cancel, R.id.tv_print})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chapter:
                // The chapter dialog is created once and reused. Cancelling clears the chapter
                // filter and drops the dialog, so the next tap builds a fresh one, while a
                // confirmed choice keeps the same instance.
                if (chapterSelectDialog == null) {
                    chapterSelectDialog = new ChapterSelectDialog(getContext());
                    chapterSelectDialog.setOnClickBottomListener(new ChapterSelectDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick(ChapterBean chapterBean) {
                            map.put("bookNodeId", chapterBean.getId());
                            mPresenter.getData(map, 1);
                        }

                        @Override
                        public void onNegtiveClick() {
                            map.put("bookNodeId", "");
                            mPresenter.getData(map, 1);
                            chapterSelectDialog = null;
                        }
                    });
                }
                chapterSelectDialog.showPopupWindow(tvChapter);
                break;
            case R.id.tv_cancel:
                isAllChecked = false;
                setPrint(false);
                break;
            case R.id.tv_print:
                // Collects the ids of checked loaded rows as a comma-joined string with a trailing
                // comma. For example, rows with ids 4 and 9 give "4,9,". An empty string means
                // nothing is selected.
                StringBuffer stringBuffer = new StringBuffer();
                for (StudentWrongListBean item : mAdapter.getData()) {
                    if (item.isChecked()) {
                        stringBuffer.append(item.getId() + ",");
                    }
                }
                if (TextUtils.isEmpty(stringBuffer.toString())) {
                    showToast("请选择需要下载的错题");
                    return;
                }
                if (mPrintDialog == null) {
                    mPrintDialog = new PrintStyleDialog(getContext());
                }
                // Rebind on every click so the current selection is submitted
                mPrintDialog.setOnSubmitClickListener(source ->
                        mPresenter.print(cb_home.isChecked(), stringBuffer.toString(), source, map));
                mPrintDialog.showPopupWindow();
                break;
            case R.id.tv_download_wrong:
                // Edit mode is entered only when the last response reported at least one wrong
                // question.
                if (EmptyUtils.isNotEmpty(mData) && mData.getTotalCount() > 0) {
                    setPrint(true);
                } else {
                    showToast("当前无错题下载");
                }
                break;
            case R.id.tv_sift:
                // Confirming applies the chosen reason and takes the time range from the time
                // item's subtitle (start) and hint (end). Cancelling restores the current-month
                // defaults, clears the reason, and drops the dialog so the next tap recreates it.
                if (wrongOtherFilterDialog == null) {
                    wrongOtherFilterDialog = new WrongOtherFilterDialog(getContext());
                    wrongOtherFilterDialog.setOnClickBottomListener(new WrongOtherFilterDialog.OnSelectorListener() {
                        @Override
                        public void onSelector(CommonItemBean reason, CommonItemBean time) {
                            map.put("wrongQuestionReason", reason.getSubTitle());
                            map.put("searchStartTime", time.getSubTitle());
                            map.put("searchEndTime", time.getHint());
                            mPresenter.getData(map, 1);
                        }

                        @Override
                        public void onNegtiveClick() {
                            map.put("wrongQuestionReason", "");
                            map.put("searchStartTime", TimeUtils.date2String(TimeUtils.getCurrentMonthFirstDay()));
                            map.put("searchEndTime", TimeUtils.date2String(TimeUtils.getCurrentMonthLastDay()));
                            mPresenter.getData(map, 1);
                            wrongOtherFilterDialog = null;
                        }
                    });
                }
                wrongOtherFilterDialog.showPopupWindow(tvSift);
                break;
        }
    }

    /**
     * Switches between browsing and selection. The full rebind lets every row redraw for the new
     * mode, and the bottom print bar replaces the download button while editing.
     */
    private void setPrint(boolean isEdit) {
        mAdapter.setEdit(isEdit);
        mAdapter.notifyDataSetChanged();
        if (isEdit) {
            llPrint.setVisibility(View.VISIBLE);
            tvDownloadWrong.setVisibility(View.GONE);
        } else {
            llPrint.setVisibility(View.GONE);
            tvDownloadWrong.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the response first, even when it is empty, so later checks see the latest state. Page
     * 1 replaces the rows and any later page appends them. When the current page equals the total
     * pages, the list is marked as fully loaded; otherwise it is marked ready for the next page.
     */
    @Override
    public void getStudentWrongQuestionList(boolean isSuccess, ListBean<StudentWrongListBean> data, String message) {
        if (isSuccess) {
            mData = data;
            mAdapter.setEnableLoadMore(true);
            // An empty result shows the empty view and returns before the page counters are
            // touched.
            if (data == null || data.getTotalCount() == 0) {
                mAdapter.setEmptyView(R.mipmap.bg_none, "暂无数据");
                return;
            }
            if (1 == data.getPageNum()) {
                mTotalPage = data.getPages();
                mCurrentPage = data.getPageNum();
                mAdapter.setNewData(data.getList());
                if (mCurrentPage == mTotalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            } else {
                mTotalPage = data.getPages();
                mCurrentPage = data.getPageNum();
                mAdapter.addData(data.getList());
                mAdapter.notifyItemChanged(data.getList().size() - data.getList().size() - 1);
                if (mCurrentPage == mTotalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        } else {
            showToast(message);
        }
    }

    @Override
    public void export(boolean isSuccess, ExportBean exportBean, String message) {
        // A successful export leaves selection mode before opening the file viewer with the
        // returned name and path.
        if (isSuccess) {
            setPrint(false);
            startActivity(FileDisplayActivity.getIntent(getContext(), exportBean.getName(), exportBean.getPath()));
        } else {
            showToast(message);
        }
    }

    /**
     * Runs on the main thread. Message code 6 reloads page 1 with the current filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msgEvent) {
        switch (msgEvent.what) {
            case Constants.WRONG_QUESTION_IS_MASTER:
                mPresenter.getData(map, 1);
                break;
        }
    }

    /**
     * Pairs with the register call in initEventAndData so that events stop reaching this fragment
     * once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
