/*
 * Shows a bottom popup where the user picks a cover from one list and then a chapter of that cover
 * from a second list, and reports the pick through OnClickBottomListener. The constructor builds
 * both lists and requests the covers at once. A successful reply runs initData, which checks the
 * first cover, wires the click handlers and loads that cover's chapters. requestChapter turns each
 * chapter reply into a whole-cover entry followed by the top-level chapters, and caches the list
 * on the cover. The tapped chapter stays in checkedChildChapter until the positive button confirms
 * it.
 */
package com.welvador.toc.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welvador.toc.R;
import com.welvador.toc.api.Api;
import com.welvador.toc.bean.ChapterBean;
import com.welvador.toc.bean.ListV2Bean;
import com.welvador.toc.bean.TeachingCoverListBean;
import com.welvador.toc.ui.adapter.ChapterFilterAdapter;
import com.welvador.toc.ui.adapter.ChapterSelectAdapter;
import com.calraren.network.common.base.httplibrary.HttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.widget.RoundTextView;
import com.calraren.network.common.utils.EmptyUtils;
import com.calraren.network.common.utils.GsonUtil;
import com.calraren.network.common.utils.LogUtils;
import com.calraren.network.common.utils.ScreenUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

public class ChapterSelectDialog extends BasePopupWindow {

    private View view;

    /**
     * Cover list; each cover's grades also serve as the cache of its chapter list.
     */
    private ChapterSelectAdapter mAdapter;
    /**
     * Chapter list for the checked cover; its id marks the highlighted chapter, and an empty id
     * clears the highlight.
     */
    private ChapterFilterAdapter mVersionFilterGradeAdapter;

    private RecyclerView mRv, rvResourcesGradeDialog;

    public OnClickBottomListener onClickBottomListener;

    private RoundTextView tvNegative, tvPositive;

    private Context context;

    /**
     * Set once in initData to the first cover; tapping another cover updates teachingInfoId, not
     * this field.
     */
    private TeachingCoverListBean mCurrentParent;
    /**
     * Chapter tapped but not yet confirmed; null means confirming falls back to a whole-cover
     * entry.
     */
    private ChapterBean checkedChildChapter;

    private ChapterBean confirmChildChapter;

    private Api api;

    /**
     * Id of the checked cover (the first one until another is tapped), used for the synthetic
     * entry when confirming with no chapter picked.
     */
    private String teachingInfoId = "";

    public ChapterSelectDialog(Context context) {
        super(context);
        this.context = context;
        // init reads view, so it relies on onCreateContentView having already run inside
        // super(context).
        init();
    }

    @Override
    public View onCreateContentView() {
        view = createPopupById(R.layout.dialog_chater_select_layout);
        return view;
    }

    private void init() {
        setPopupGravity(Gravity.BOTTOM);
        // Integer half of the screen height, so a 2001 tall screen gives 1000.
        setHeight(ScreenUtils.getScreenHeight() / 2);
        setAlignBackground(true);

        mRv = view.findViewById(R.id.rv_resources_version_dialog);
        rvResourcesGradeDialog = view.findViewById(R.id.rv_resources_grade_dialog);
        tvNegative = view.findViewById(R.id.tv_negative);
        tvPositive = view.findViewById(R.id.tv_positive);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new ChapterSelectAdapter(null);
        mRv.setAdapter(mAdapter);

        rvResourcesGradeDialog.setLayoutManager(new LinearLayoutManager(context));
        mVersionFilterGradeAdapter = new ChapterFilterAdapter(null);
        rvResourcesGradeDialog.setAdapter(mVersionFilterGradeAdapter);

        initApi();
    }

    private void initApi() {
        api = RetrofitHelper.getRetrofit("https://server.example:4443").create(Api.class);
        requestTeachingAssistants();
    }

    /**
     * 目录封面列表
     */
    private void requestTeachingAssistants() {
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        HashMap<String, Object> map = new HashMap<>();
        // One page of up to 100 covers; the map is sent as a JSON request body.
        map.put("pageIndex", 1);
        map.put("pageSize", 100);
        map.put("subjectId", 27);
        map.put("stageId", 4);
        map.put("isToc", 1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.string(map));
        api.getTeachingCoverList(requestBody)
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new HttpSubscribe<BaseResponse<ListV2Bean<TeachingCoverListBean>>>() {
            @Override
            public void onStart(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onSucceed(BaseResponse<ListV2Bean<TeachingCoverListBean>> result) {
                // Requiring a non-empty list is what lets initData read list.get(0) without a
                // bounds check.
                if (EmptyUtils.isNotEmpty(result.getData()) && EmptyUtils.isNotEmpty(result.getData().getList())) {
                    initData(result.getData().getList());
                }
            }

            // Errors are dropped, so the popup keeps its empty lists.
            @Override
            public void onFailed(Throwable e) {
            }
        });
    }

    private void initData(final List<TeachingCoverListBean> list) {
        // Clearing and then setting the same first cover and its first grade leaves both checked;
        // the other covers keep the flags the reply carried.
        list.get(0).setChecked(false);
        if (EmptyUtils.isNotEmpty(list.get(0).getGrades())) {
            list.get(0).getGrades().get(0).setChecked(false);
        }

        mCurrentParent = list.get(0);
        teachingInfoId = mCurrentParent.getTeachingInfoId();
        mCurrentParent.setChecked(true);
        if (EmptyUtils.isNotEmpty(mCurrentParent.getGrades())) {
            mCurrentParent.getGrades().get(0).setChecked(true);
        }

        mAdapter.setNewData(list);

        // On a cover tap only that cover stays checked, and its cached chapters are shown or else
        // fetched.
        mRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(false);
                }
                list.get(position).setChecked(true);
                mAdapter.notifyDataSetChanged();

                teachingInfoId = mAdapter.getItem(position).getTeachingInfoId();
                // On a first tap with no cache, the previous cover's chapters stay visible until
                // the reply arrives.
                if (EmptyUtils.isNotEmpty(mAdapter.getItem(position).getGrades())) {
                    mVersionFilterGradeAdapter.setNewData(mAdapter.getItem(position).getGrades());
                } else {
                    requestChapter(position, mAdapter.getItem(position).getTeachingInfoId());
                }
                // Cleared on every cover tap, so a chapter pick never carries over to another
                // cover.
                checkedChildChapter = null;
                mVersionFilterGradeAdapter.setId("");
                mVersionFilterGradeAdapter.notifyDataSetChanged();
            }
        });
        rvResourcesGradeDialog.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.info("点击事件" + mVersionFilterGradeAdapter.getItem(position).getName());
                ChapterBean chapterBean = mVersionFilterGradeAdapter.getItem(position);
                // Only types 7 and 1 can be picked; requestChapter marks top-level chapters as 11,
                // so tapping them does nothing.
                if (7 == chapterBean.getType() || 1 == chapterBean.getType()) { //小节或全部
                    checkedChildChapter = chapterBean;

                    mVersionFilterGradeAdapter.setId(checkedChildChapter.getId());
                    mVersionFilterGradeAdapter.notifyDataSetChanged();
                }
            }
        });

        tvNegative.setOnClickListener(v -> {
            if (null != onClickBottomListener) onClickBottomListener.onNegtiveClick();
            dismiss();
        });

        tvPositive.setOnClickListener(v -> {
            // With nothing picked, a new entry carries the checked cover's id, which matches the
            // first entry in each chapter list.
            if (null == checkedChildChapter) {
                ChapterBean chapterBean = new ChapterBean();
                chapterBean.setId(teachingInfoId);
                chapterBean.setName("全部章节");
                checkedChildChapter = chapterBean;
            }

            confirmChildChapter = checkedChildChapter;
            if (null != onClickBottomListener) onClickBottomListener.onPositiveClick(confirmChildChapter);

            // Keeps the confirmed pick highlighted the next time the popup opens.
            mVersionFilterGradeAdapter.setId(checkedChildChapter.getId());
            mVersionFilterGradeAdapter.notifyDataSetChanged();

            dismiss();
        });

        // The first cover's chapters are always requested, and the result overwrites any grades
        // the reply carried.
        requestChapter(0, mCurrentParent.getTeachingInfoId());
    }

    /**
     * position is the index in mAdapter of the cover that receives the list; it is checked against
     * the item count before use.
     */
    private void requestChapter(int position, String teachingInfoId) {
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        api.findResourceSpecialByTeacherInfoId(teachingInfoId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscribe<BaseResponse<ListV2Bean<ChapterBean>>>() {
                    @Override
                    public void onStart(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse<ListV2Bean<ChapterBean>> result) {

                        // Only null is rejected, so an empty reply still gives a list with just
                        // the whole-cover entry, whose id is the parameter rather than the field.
                        if (null != result.getData() && null != result.getData().getList()) {
                            List<ChapterBean> childList = new ArrayList<>();
                            ChapterBean allChapterBean = new ChapterBean();
                            allChapterBean.setId(teachingInfoId);
                            allChapterBean.setName("全部章节");
                            childList.add(allChapterBean);

                            List<ChapterBean> list = result.getData().getList();
                            for (int i = 0; i < list.size(); i++) {
                                // Only top-level chapters go into childList, as type 11 at layer
                                // 1; their descendants are flattened into each chapter's subItems
                                // instead.
                                list.get(i).setType(11);
                                list.get(i).setLayer(1);
                                childList.add(list.get(i));
                                if (EmptyUtils.isNotEmpty(list.get(i).getChildList())) {
                                    List<ChapterBean> list2 = new ArrayList<>();
                                    // For example, chapter A with child B, which has child C, gets
                                    // subItems [B at layer 2, C at layer 3].
                                    getData(list2, list.get(i).getChildList(), 2);
                                    list.get(i).setSubItems(list2);
                                }
                            }

                            //保存章节列表数据
                            if (null != mAdapter && EmptyUtils.isNotEmpty(mAdapter.getData()) && mAdapter.getItemCount() > position) {
                                mAdapter.getData().get(position).setGrades(childList);
                            }
                            mVersionFilterGradeAdapter.setNewData(childList);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                    }
                });
    }

    /**
     * Appends each node before its children, depth first, marks it type 7 at the given layer and
     * adds one layer for each level; null or empty input adds nothing.
     */
    private void getData(List<ChapterBean> mySubItems, List<ChapterBean> childList, int layer) {
        if (EmptyUtils.isNotEmpty(childList)) {
            for (int i = 0; i < childList.size(); i++) {
                childList.get(i).setType(7);
                childList.get(i).setLayer(layer);
                mySubItems.add(childList.get(i));
                if (EmptyUtils.isNotEmpty(childList.get(i).getChildList())) {
                    getData(mySubItems, childList.get(i).getChildList(), layer + 1);
                }
            }
        }
    }

    /**
     * Returns this for chaining; a null listener just silences both callbacks.
     */
    public ChapterSelectDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.onClickBottomListener = listener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick(ChapterBean chapterBean);

        void onNegtiveClick();
    }
}
