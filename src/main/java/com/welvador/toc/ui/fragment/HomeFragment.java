/*
 * Home screen with eighteen image tiles that open chapters of teaching resources. The chapter list
 * is requested from the presenter at setup and stored by getResourceTeachingChapterList. A tile
 * click uses the tile's view tag as an index into that list and starts
 * ResourceTeachingChapterActivity with the chapter's name, id and price. A click before any list
 * has arrived shows a toast and requests the list again.
 */
package com.welvador.toc.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvador.toc.R;
import com.welvador.toc.bean.ResourceBean;
import com.welvador.toc.bean.ResourceTeachingChapterResponse;
import com.welvador.toc.presenter.HomePresenter;
import com.welvador.toc.presenter.contract.HomeContract;
import com.welvador.toc.ui.activity.ResourceTeachingChapterActivity;
import com.calraren.network.common.base.fragment.BaseMVPFragment;
import com.calraren.network.common.utils.EmptyUtils;
import com.calraren.network.common.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseMVPFragment<HomePresenter> implements HomeContract.View {
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_3)
    ImageView iv_3;
    @BindView(R.id.iv_4)
    ImageView iv_4;
    @BindView(R.id.iv_5)
    ImageView iv_5;
    @BindView(R.id.iv_6)
    ImageView iv_6;
    @BindView(R.id.iv_7)
    ImageView iv_7;
    @BindView(R.id.iv_8)
    ImageView iv_8;
    @BindView(R.id.iv_9)
    ImageView iv_9;
    @BindView(R.id.iv_10)
    ImageView iv_10;
    @BindView(R.id.iv_11)
    ImageView iv_11;
    @BindView(R.id.iv_12)
    ImageView iv_12;
    @BindView(R.id.iv_13)
    ImageView iv_13;
    @BindView(R.id.iv_14)
    ImageView iv_14;
    @BindView(R.id.iv_15)
    ImageView iv_15;
    @BindView(R.id.iv_16)
    ImageView iv_16;
    @BindView(R.id.iv_17)
    ImageView iv_17;
    @BindView(R.id.iv_18)
    ImageView iv_18;

    @BindView(R.id.rl)
    RelativeLayout rl;

    private HashMap<Integer, ResourceBean> hashMap = new HashMap<>();
    /**
     * Null until the first successful fetch; a failed fetch keeps the previous list.
     */
    private List<ResourceTeachingChapterResponse> response;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initInject() {
        mPresenter = new HomePresenter();
    }

    @Override
    protected void initEventAndData() {
        mPresenter.getResourceTeachingChapterList();
    }

    @Override
    protected void load() {

    }

    /**
     * All eighteen tiles share this handler and are told apart only by their tags.
     */
    @OnClick({R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5,
            R.id.iv_6, R.id.iv_7, R.id.iv_8, R.id.iv_9,
            R.id.iv_10, R.id.iv_11, R.id.iv_12, R.id.iv_13, R.id.iv_14,
            R.id.iv_15, R.id.iv_16, R.id.iv_17, R.id.iv_18})
    public void onClick(View view) {
        if (EmptyUtils.isNotEmpty(response)) {
            // Each tile's tag must parse as an index into the list: tag "3" opens response.get(3).
            // A non-numeric tag throws NumberFormatException, and a tag past the end of the list
            // throws IndexOutOfBoundsException.
            LogUtils.info("点击事件" + view.getTag() + ", " + response.get(Integer.parseInt(view.getTag().toString())).getChapterName());
            String chapterName = response.get(Integer.parseInt(view.getTag().toString())).getChapterName();
            String id = response.get(Integer.parseInt(view.getTag().toString())).getId();
            Integer price = response.get(Integer.parseInt(view.getTag().toString())).getPrice();
            startActivity(ResourceTeachingChapterActivity.getIntent(getContext(), chapterName, id, price));
        } else {
            showToast("数据错误，请稍后重试！");
            // The fetch is retried so a later click can succeed.
            mPresenter.getResourceTeachingChapterList();
        }
    }

    @Override
    public void getResourceTeachingChapterList(boolean success, List<ResourceTeachingChapterResponse> response, String errorMsg) {
        if (success) {
            // A successful but empty list is stored as well, and clicks then take the retry
            // branch.
            this.response = response;
        } else {
            showToast(errorMsg);
        }
    }
}
