/*
 * Binds each video entry of a teaching chapter into a list item, showing a lock icon and a dimmed
 * cover until setIsBuy(true) is called, and a play icon with a fully opaque cover after that.
 * Cover images are fetched by Glide with the current access token sent as a bearer Authorization
 * header, and the error image is shown when the load fails or the model is null.
 */
package com.welvador.toc.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvador.toc.R;
import com.welvador.toc.bean.ResourceTeachingChapterDetails;
import com.calraren.network.common.utils.UserHelper;

import java.util.List;

public class ResourceVideoAdapter extends BaseQuickAdapter<ResourceTeachingChapterDetails.VideoInfosBean, BaseViewHolder> {

    /**
     * Defaults to false, so every row starts locked; setIsBuy only stores the flag, so the caller
     * must notify the adapter for visible rows to change.
     */
    private boolean isBuy;
    public ResourceVideoAdapter(@Nullable List<ResourceTeachingChapterDetails.VideoInfosBean> data) {
        super(R.layout.item_resourse_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceTeachingChapterDetails.VideoInfosBean item) {
        if (!isBuy){
            helper.setVisible(R.id.iv_play, false);
            helper.setVisible(R.id.iv_lock, true);
            helper.getView(R.id.iv_cover).setAlpha(0.3f);
        }else {
            helper.setVisible(R.id.iv_play, true);
            helper.setVisible(R.id.iv_lock, false);
            helper.getView(R.id.iv_cover).setAlpha(1f);
        }
        helper.setText(R.id.tv_file_name, item.getFileName());
        // The item's cover URL is treated as a path and appended to a fixed host. The token is
        // read from UserHelper each time a row binds, so a refreshed token applies only to rows
        // bound afterwards.
        GlideUrl url = new GlideUrl("https://media.example:4443" + item.getCoverUrl(),
                new LazyHeaders.Builder()
                        .addHeader("Authorization", "Bearer " + UserHelper.INSTANCE.getTokenInfo().getAccess_token())
                        .build());
        Glide.with(mContext).load(url)
                .error(R.mipmap.bg_video_error)
                .fallback(R.mipmap.bg_video_error)
                .into((ImageView) helper.getView(R.id.iv_cover));
    }

    public void setIsBuy(boolean buy) {
        this.isBuy = buy;
    }

}
