/*
 * Binds video entries into playlist rows with a title, a cover that Glide loads straight from the
 * item's URL with no extra headers, and a status marker chosen by the item's check flag.
 */
package com.welvador.toc.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvador.toc.R;
import com.welvador.toc.bean.ResourceTeachingChapterDetails;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<ResourceTeachingChapterDetails.VideoInfosBean, BaseViewHolder> {

    public VideoListAdapter( @Nullable List<ResourceTeachingChapterDetails.VideoInfosBean> data) {
        super(R.layout.item_resourse_video_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceTeachingChapterDetails.VideoInfosBean item) {
        helper.setText(R.id.tv_title, item.getFileName());
        Glide.with(mContext).load(item.getCoverUrl())
                .error(R.mipmap.bg_video_error)
                .fallback(R.mipmap.bg_video_error)
                .into((ImageView) helper.getView(R.id.iv_video));
        // A checked item shows the text status and hides the icon, and an unchecked one does the
        // reverse. Both branches set both views because recycled holders keep the previous row's
        // visibility.
        if(item.isCheck()){
            helper.setVisible(R.id.tv_status, true);
            helper.setVisible(R.id.iv_status, false);
        }else{
            helper.setVisible(R.id.tv_status, false);
            helper.setVisible(R.id.iv_status, true);
        }

    }
}
