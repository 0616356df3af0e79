/*
 * Lists notebooks as item_notebook rows with the name, the creation time and a checked icon on the
 * default notebook. It hooks click, long click and check-area taps. setEmptyView clears the list
 * and installs a placeholder layout specific to notebooks.
 */
package com.welvador.toc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvador.toc.R;
import com.welvador.toc.bean.NoteBookListBean;
import com.calraren.network.common.utils.Utils;

import java.util.List;

public class NoteBookAdapter extends BaseQuickAdapter<NoteBookListBean, BaseViewHolder> {

    public NoteBookAdapter(List<NoteBookListBean> data) {
        super(R.layout.item_notebook, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoteBookListBean item) {
        helper.setText(R.id.tv_note_book_name, item.getNoteBookName());
        // ll_note reports both click and long click to the host's child listeners, while ll_check
        // reports only clicks.
        helper.addOnClickListener(R.id.ll_note).addOnLongClickListener(R.id.ll_note).addOnClickListener(R.id.ll_check);
        // A default flag of 1 picks the notebook checked icon. Any other value gets the plain icon
        // also used by the address list, and setting both ways keeps recycled rows correct.
        if (1 == item.getDefaultFlag()) {
            helper.setBackgroundRes(R.id.checkbox, R.mipmap.icon_notebook_checked);
        } else {
            helper.setBackgroundRes(R.id.checkbox, R.mipmap.icon_tipic_normal);
        }
        helper.setText(R.id.tv_time, "创建时间：" + item.getCreateTime());
    }
    /**
     * Follows the same steps as the address list's empty view but uses the
     * public_item_empty_notebook layout. The data is cleared first so that the placeholder is what
     * shows.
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
