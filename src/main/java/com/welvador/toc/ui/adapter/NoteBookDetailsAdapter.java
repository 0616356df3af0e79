/*
 * Shows notebook pages as item_notebook_details rows with the update time and a title image. Glide
 * loads the image from the server and sends the user's bearer token. setEmptyView clears the pages
 * and shows the notebook placeholder.
 */
package com.welvador.toc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvador.toc.R;
import com.welvador.toc.bean.NoteBookDetailsPageListBean;
import com.calraren.network.common.utils.UserHelper;
import com.calraren.network.common.utils.Utils;

import java.util.List;

public class NoteBookDetailsAdapter extends BaseQuickAdapter<NoteBookDetailsPageListBean, BaseViewHolder> {
 
    public NoteBookDetailsAdapter(List<NoteBookDetailsPageListBean> data) {
        super(R.layout.item_notebook_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoteBookDetailsPageListBean item) {
        helper.setText(R.id.tv_date,item.getUpdateTime());
        // The item's title URL is a path appended to a fixed host. The access token is read from
        // UserHelper on every bind, so each image request carries the token that is current when
        // its row binds.
        GlideUrl glideUrl = new GlideUrl(
                "https://edu.example:4443" + item.getTitleUrl(),
                new LazyHeaders.Builder()
                        .addHeader("Authorization", "Bearer " + UserHelper.INSTANCE.getTokenInfo().getAccess_token())
                        .build());
        // Loading into the row's ImageView replaces any earlier Glide request for that view, so a
        // recycled row does not end up showing another page's image.
        Glide.with(mContext).load(glideUrl).into((ImageView) helper.getView(R.id.iv_title));
    }
    /**
     * Clears the pages first so the list is empty, then inflates the notebook placeholder with the
     * given image and message.
     */
    public void setEmptyView(int resId, String message) {
        mData.clear();
        notifyDataSetChanged();
        View view = View.inflate(Utils.getApp(), R.layout.public_item_empty_notebook, null);
        TextView textView = view.findViewById(R.id.tv_public_empty);
        ImageView imageView = view.findViewById(R.id.iv_public_empty);
        textView.setText(message);
        imageView.setImageResource(resId);
        setEmptyView(view);
    }
}
