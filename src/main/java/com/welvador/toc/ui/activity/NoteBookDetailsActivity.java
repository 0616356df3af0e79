/*
 * Shows a paged list of pages from one user notebook and opens an answer detail screen for a
 * tapped page. The notebook id arrives as an intent extra and is sent with a page number on every
 * presenter request. Page 1 replaces the list, and later pages are appended. mCurrentPage and
 * mTotalPage come from each non-empty response and control whether load-more asks for another
 * page. An EventBus message reporting a successful word submit reloads page 1.
 */
package com.welvador.toc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.welvador.toc.bean.ListBean;
import com.welvador.toc.bean.NoteBookDetailsPageListBean;
import com.welvador.toc.constants.Constants;
import com.welvador.toc.presenter.NoteBookDetailsPresenter;
import com.welvador.toc.presenter.contract.NoteBookDetailsContract;
import com.welvador.toc.ui.adapter.NoteBookDetailsAdapter;
import com.calraren.network.common.base.activity.MVPActivity;
import com.calraren.network.common.utils.EmptyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteBookDetailsActivity extends MVPActivity<NoteBookDetailsPresenter> implements NoteBookDetailsContract.View {

    /**
     * mCurrentPage starts at 1 and mTotalPage at 0, so load-more does nothing until the first
     * non-empty response sets the total.
     */
    private int mCurrentPage = 1, mTotalPage;

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    private NoteBookDetailsAdapter mAdapter;

    private String userNoteBookId;

    public static Intent getIntent(Context context, String userNoteBookId) {
        Intent intent = new Intent(context, NoteBookDetailsActivity.class);
        // The extra key must match the one read in initEventAndData, or userNoteBookId is null
        // there.
        intent.putExtra("userNoteBookId", userNoteBookId);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_notebook_details;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new NoteBookDetailsPresenter();
    }

    @Override
    protected void initEventAndData() {
        // Registration here is paired with unregister in onDestroy; onEvent only receives messages
        // while the activity is registered.
        EventBus.getDefault().register(this);
        toolbar_title.setText("详情");
        userNoteBookId = getIntent().getStringExtra("userNoteBookId");
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; rows appear only when the presenter's callback supplies
        // a page.
        mAdapter = new NoteBookDetailsAdapter(null);
        mRv.setAdapter(mAdapter);
        mPresenter.getNoteBookDetailsPageList(userNoteBookId, mCurrentPage);

        initListener();
    }

    private void initListener() {
        srl.setOnRefreshListener(refreshLayout -> {
            if (null != mPresenter) {
                // Refresh always asks for page 1, which replaces the list in the callback. The
                // refresh indicator is closed right after the request is sent, not when the
                // response arrives.
                mPresenter.getNoteBookDetailsPageList(userNoteBookId, 1);
                srl.finishRefresh();
            }
        });

        mAdapter.setOnLoadMoreListener(() -> {
            if (mCurrentPage < mTotalPage) {
                // Load-more is switched off before requesting the next page, so scrolling cannot
                // fire the same request twice. The result callback switches it back on.
                mAdapter.setEnableLoadMore(false);
                mPresenter.getNoteBookDetailsPageList(userNoteBookId, (mCurrentPage + 1));
            }
        }, mRv);

        mRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped row's page id and page URL together with the notebook id to
                // the answer details screen.
                startActivity(NoteBookAnswerDetailsActivity.getIntent(NoteBookDetailsActivity.this, mAdapter.getItem(position).getPumaPageId(), mAdapter.getItem(position).getPageUrl(), userNoteBookId));
            }
        });
    }

    @OnClick({R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void getNoteBookDetailsPageList(boolean isSuccess, ListBean<NoteBookDetailsPageListBean> data, String msg) {
        // Undoes the disable done when load-more started.
        mAdapter.setEnableLoadMore(true);
        if (isSuccess) {
            if (EmptyUtils.isNotEmpty(data.getList())) {
                // The page state is taken from the server response rather than counted locally, so
                // a refresh to page 1 also resets mCurrentPage to 1.
                mTotalPage = data.getPages();
                mCurrentPage = data.getPageNum();
                if (1 == data.getPageNum()) {
                    mAdapter.setNewData(data.getList());
                } else {
                    mAdapter.addData(data.getList());
                    // Refreshes the last row that was there before the append. For example, with
                    // 20 old rows and 10 new ones the size becomes 30, and 30 - 10 - 1 = 19 is the
                    // old last row.
                    mAdapter.notifyItemChanged(mAdapter.getData().size() - data.getList().size() - 1);
                }
                // On the final page the adapter shows the end state and stops asking for more;
                // otherwise it just ends the current loading state.
                if (mCurrentPage == mTotalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            } else {
                // An empty list only shows the empty view; the page counters keep their earlier
                // values.
                mAdapter.setEmptyView(R.mipmap.bg_notebook_no_list, "暂无备忘笔记，快去链接智能笔书写吧！");
            }
        } else {
            // A failed request only shows the message and leaves the current rows and page
            // counters unchanged.
            showToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg eventBusMsg) {
        if (eventBusMsg.what == Constants.NOTEBOOK_WORD_SUBMIT_SUCCESS) {
            // A successful submit reloads from page 1, so the list is replaced rather than
            // extended.
            mPresenter.getNoteBookDetailsPageList(userNoteBookId, 1);
        }
    }
}
