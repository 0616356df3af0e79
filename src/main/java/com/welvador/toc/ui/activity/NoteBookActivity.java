/*
 * Shows the user's notebooks in a refreshable list loaded through NoteBookPresenter, with results
 * arriving in getNoteBookList. Tapping an item's note area opens its details, and tapping its
 * check area confirms, then sets that notebook as the default. Long-pressing a child view opens an
 * operation dialog with rename and delete. Those actions read the pressed item through
 * longClickPosition and call the presenter. A successful update triggers a reload of the list.
 */
package com.welvador.toc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.welvador.toc.R;
import com.welvador.toc.bean.NoteBookListBean;
import com.welvador.toc.presenter.NoteBookPresenter;
import com.welvador.toc.presenter.contract.NoteBookContract;
import com.welvador.toc.ui.adapter.NoteBookAdapter;
import com.welvador.toc.widget.dialog.CollectDialog;
import com.welvador.toc.widget.dialog.NoteBookOperationDialog;
import com.welvador.toc.widget.dialog.NoteBookRenameDialog;
import com.calraren.network.common.base.activity.MVPActivity;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.utils.EmptyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class NoteBookActivity extends MVPActivity<NoteBookPresenter> implements NoteBookContract.View {
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * Created with null data and filled only when getNoteBookList reports a non-empty result.
     */
    private NoteBookAdapter mAdapter;
    /**
     * The operation dialog is built once and reused; the rename and delete dialogs are rebuilt
     * after each long press because they capture the item's name.
     */
    private NoteBookOperationDialog noteBookOperationDialog;
    private CollectDialog newlyBuildDialog,deleteDialog;
    private NoteBookRenameDialog noteBookRenameDialog;
    // 长按选中的条目位置
    private int longClickPosition;

    @Override
    protected void createPresenter() {
        mPresenter = new NoteBookPresenter();
    }

    @Override
    protected void initEventAndData() {
        toolbar_title.setText("笔记本");
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NoteBookAdapter(null);
        mRv.setAdapter(mAdapter);
        // Only sends the request; the list appears when the presenter calls back getNoteBookList.
        mPresenter.getNoteBookList();
        initListener();
    }

    private void initListener() {
        // A pull reissues the request and stops the refresh indicator right away, without waiting
        // for the result to arrive.
        srl.setOnRefreshListener(refreshLayout ->{
            if (mPresenter!=null){
                mPresenter.getNoteBookList();
                srl.finishRefresh();
            }
        });
        mRv.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The child view id decides the action: ll_note opens the details screen for the
                // item's id, and ll_check asks for confirmation first.
                if (view.getId()==R.id.ll_note){
                    startActivity(NoteBookDetailsActivity.getIntent(NoteBookActivity.this,mAdapter.getItem(position).getId()));
                }else if (view.getId()==R.id.ll_check){
                    // A new confirmation dialog is built on each tap, and its positive handler
                    // captures this tap's position.
                    CollectDialog dialog=new CollectDialog(NoteBookActivity.this);
                    dialog.setMessage("是否确认选择此笔记本接收\n笔迹信息").setPositive("确认绑定").setNegtive("取消")
                            .setBgView(R.mipmap.bg_dialog_note).setSingle(false).setError(false)
                            .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                    // Sets the chosen notebook as the default; a successful update
                                    // comes back through updateUserNoteBookSuccess, which reloads
                                    // the list.
                                    mPresenter.updateUserNoteBookDefault(mAdapter.getItem(position).getId());
                                }
                                @Override
                                public void onNegtiveClick() {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored in a field because the operation dialog's listeners are created only once
                // and must read the latest pressed position when clicked.
                longClickPosition = position;
                // 重新创建以显示当前条目的名称
                noteBookRenameDialog = null;
                // The delete message includes the item's name when it is built, so clearing it
                // here makes the next delete rebuild it for the newly pressed item.
                deleteDialog = null;
                // The listener set here is reused for all later long presses; it stays correct
                // only because it reads longClickPosition and the two dialog fields at click time.
                if (noteBookOperationDialog==null){
                    noteBookOperationDialog=new NoteBookOperationDialog(NoteBookActivity.this);
                    noteBookOperationDialog.setOnClickBottomListener(new NoteBookOperationDialog.OnClickBottomListener() {
                        @Override
                        public void onRenameClick() {
                            if (noteBookRenameDialog==null){
                                noteBookRenameDialog=new NoteBookRenameDialog(NoteBookActivity.this);
                                noteBookRenameDialog.setName(mAdapter.getItem(longClickPosition).getNoteBookName())
                                    .setOnClickBottomListener(name -> {
                                        // An empty name is rejected with a toast, and no request
                                        // is sent.
                                        if (TextUtils.isEmpty(name)){
                                            showToast("笔记本名称不能为空!");
                                            return;
                                        }
                                        mPresenter.updateUserNoteBookName(mAdapter.getItem(longClickPosition).getId(),name);
                                    });
                            }
                            noteBookRenameDialog.show();
                        }

                        @Override
                        public void onDeleteClick() {
                            if (deleteDialog==null){
                                deleteDialog=new CollectDialog(NoteBookActivity.this);
                                deleteDialog.setMessage("确定删除"+mAdapter.getItem(longClickPosition).getNoteBookName()+"？").setPositive("确定").setNegtive("取消")
                                        .setBgView(R.mipmap.bg_dialog_pic_bg)
                                        .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                                            @Override
                                            public void onPositiveClick() {
                                                deleteDialog.dismiss();
                                                // Deletes by the id of the item at longClickPosition
                                                // as it stands when the user confirms.
                                                mPresenter.deleteUserNoteBook(mAdapter.getItem(longClickPosition).getId());
                                            }
                                            @Override
                                            public void onNegtiveClick() {
                                                deleteDialog.dismiss();
                                            }
                                        });
                            }
                            deleteDialog.show();
                        }
                    });
                }
                noteBookOperationDialog.show();
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }


    @OnClick({R.id.toolbar_back, R.id.tv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }
    }



    @Override
    public void getNoteBookList(boolean success, List<NoteBookListBean> entity, String msg) {
        // A non-empty list replaces the adapter's data; an empty list or a failed request shows
        // the empty view, and a failure also toasts the message.
        if (success) {
            if (EmptyUtils.isNotEmpty(entity)) {
                mAdapter.setNewData(entity);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.setEmptyView(R.mipmap.bg_notebook_no_list,"暂无备忘笔记，快去链接智能笔书写吧！");
            }
        } else {
            mAdapter.setEmptyView(R.mipmap.bg_notebook_no_list,"暂无备忘笔记，快去链接智能笔书写吧！");
            showToast(msg);
        }
    }

    @Override
    public void updateUserNoteBookSuccess(boolean success, BaseResponse entity, String msg) {
        // After a successful update, the full list is fetched again so names and the default flag
        // match the server.
        if (success){
            mPresenter.getNoteBookList();
        }else {
            showToast(msg);
        }
    }


    /**
     * Builds the intent that callers use to open this screen.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, NoteBookActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_notebook;
    }
}
