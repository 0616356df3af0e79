/*
 * Plays a chapter's videos one at a time, with the chapter's video list shown below the player. It
 * takes the list, the starting videoId and the purchase flag from the intent, marks the matching
 * row, and asks the presenter for a play token for that video and row position. The presenter
 * answers through getPlayInfo, which highlights that row, sets the URL on the player, loads the
 * cover and starts playback. Taps on other rows repeat that request, or show a dialog if the
 * chapter isn't bought, and playback is released on pause and before each switch.
 */
package com.welvador.toc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welvador.toc.R;
import com.welvador.toc.bean.ResourceTeachingChapterDetails;
import com.welvador.toc.presenter.ResourceVideoDetailsPresenter;
import com.welvador.toc.presenter.contract.ResourceVideoDetailsContract;
import com.welvador.toc.ui.adapter.VideoListAdapter;
import com.welvador.toc.widget.dialog.CollectDialog;
import com.calraren.network.common.base.activity.MVPActivity;
import com.calraren.network.common.utils.EmptyUtils;
import com.calraren.network.common.utils.UserHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 用途：资源教学播放视频详情页
 */
public class ResourceVideoDetailsActivity extends MVPActivity<ResourceVideoDetailsPresenter> implements ResourceVideoDetailsContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_tip_back)
    LinearLayout llTipBack;
    @BindView(R.id.jz_video)
    JzvdStd jzvdStd;
    @BindView(R.id.rv)
    RecyclerView rvVideo;

    private VideoListAdapter videoListAdapter;
    private String fileName;
    private String videoId;
    /**
     * Holds the last playable URL received in getPlayInfo.
     */
    private String mUrl;
    private String proxyUrl;
    /**
     * Row index of the video being requested. It goes out with the token request and comes back as
     * getPlayInfo's position.
     */
    private int finalPosition = 0;
    private List<ResourceTeachingChapterDetails.VideoInfosBean> mData;
    private boolean isBuy;

    /**
     * The list travels as a Serializable extra, so it must be a serializable list type such as
     * ArrayList, and its items must be serializable too.
     */
    public static Intent getIntent(Context context,
                                   String fileName,
                                   String videoId,
                                   String id,
                                   List<ResourceTeachingChapterDetails.VideoInfosBean> mData,
                                   boolean isBuy) {
        Intent intent = new Intent(context, ResourceVideoDetailsActivity.class);
        intent.putExtra("fileName", fileName);
        intent.putExtra("videoId", videoId);
        intent.putExtra("id", id);
        intent.putExtra("mData", (Serializable) mData);
        intent.putExtra("isBuy", isBuy);
        return intent;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ResourceVideoDetailsPresenter();
    }

    @Override
    protected void initEventAndData() {
        videoId = getIntent().getStringExtra("videoId");
        fileName = getIntent().getStringExtra("fileName");
        // Unchecked cast back to the list type written by getIntent.
        mData = (List<ResourceTeachingChapterDetails.VideoInfosBean>) getIntent().getSerializableExtra("mData");
        isBuy = getIntent().getBooleanExtra("isBuy", false);
        tvTitle.setText(fileName);
        initView();
        initListener();
    }

    private void initView() {
        rvVideo.setLayoutManager(new LinearLayoutManager(this));
        videoListAdapter = new VideoListAdapter(mData);
        rvVideo.setAdapter(videoListAdapter);
        // Marks only the row whose videoId equals the one passed in and clears all the others. If
        // no row matches, finalPosition stays 0. Every item needs a non-null videoId, because
        // equals is called on it.
        if (EmptyUtils.isNotEmpty(mData)) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getVideoId().equals(videoId)) {
                    finalPosition = i;
                    mData.get(i).setCheck(true);
                } else {
                    mData.get(i).setCheck(false);
                }
            }
            videoListAdapter.notifyDataSetChanged();
        }
        // The token is requested even when the list is empty, with position 0.
        mPresenter.issuePlayToken(videoId, finalPosition);
    }

    private void initListener() {
        rvVideo.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In an unbought chapter a tap only shows the dialog.
                if (!isBuy) {
                    setPaymentDialog();
                    return;
                }
                videoId = videoListAdapter.getItem(position).getVideoId();
                // Stops the current video before requesting the next one's token.
                jzvdStd.releaseAllVideos();
                finalPosition = position;
                mPresenter.issuePlayToken(videoId, finalPosition);
            }
        });
    }


    /**
     * The confirm button closes this screen and returns to the previous one.
     */
    private void setPaymentDialog() {
        final CollectDialog dialog = new CollectDialog(this);
        dialog.setMessage("未购买专题，不支持播放！")
                .setPositive("返回购买")
                .setNegtive("取消")
                .setBgView(R.mipmap.bg_dialog_pic_bg)
                .setTextColor(getResources().getColor(R.color.public_colorAccent))
                .setSingle(false).setError(false)
                .setOnClickBottomListener(new CollectDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();

                        finish();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    @OnClick({R.id.ll_tip_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_tip_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, for example to leave full screen. The activity
        // closes only when the player doesn't consume it.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases playback whenever the screen leaves the foreground.
        JzvdStd.releaseAllVideos();
    }

    /**
     * Returns the id of the most recently chosen video through the view contract.
     */
    @Override
    public String getVideoId() {
        return videoId;
    }

    /**
     * On success it clears every row's check, checks the row at position, loads the URL and cover,
     * and starts playing. On failure it only shows a toast. position must be a valid index into
     * mData.
     */
    @Override
    public void getPlayInfo(boolean isSuccess, String url, String message, int position) {
        if (isSuccess) {
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setCheck(false);
            }
            mUrl = url;
                mData.get(position).setCheck(true);
                videoListAdapter.notifyDataSetChanged();
                jzvdStd.setUp(mUrl, "");
                // Appends the item's cover path to a fixed host and sends the current access token
                // as a bearer Authorization header.
                GlideUrl glideUrl = new GlideUrl("https://resource-host.example:4443"+mData.get(position).getCoverUrl(), new LazyHeaders.Builder()
                        .addHeader("Authorization","Bearer "+UserHelper.INSTANCE.getTokenInfo().getAccess_token())
                        .build());
                Glide.with(mContext).load(glideUrl).error(R.mipmap.bg_video_error).fallback(R.mipmap.bg_video_error).into(jzvdStd.posterImageView);
                // FIT_XY stretches the cover to the player's size, ignoring its aspect ratio.
                jzvdStd.posterImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                jzvdStd.startVideo();
        } else {
            showToast(message);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_resource_video_details;
    }
}
