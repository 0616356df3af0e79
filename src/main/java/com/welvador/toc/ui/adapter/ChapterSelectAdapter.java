/*
 * Lists teaching covers as item_chater_select rows, each showing its name. Checked items also show
 * a divider, an arrow and accent-colored text.
 */
package com.welvador.toc.ui.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvador.toc.R;
import com.welvador.toc.bean.TeachingCoverListBean;

import java.util.List;

public class ChapterSelectAdapter extends BaseQuickAdapter<TeachingCoverListBean, BaseViewHolder> {

    public ChapterSelectAdapter(List<TeachingCoverListBean> data) {
        super(R.layout.item_chater_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeachingCoverListBean item) {
        helper.setText(R.id.tv_home_key_item, item.getTeachingName());
        // Every attribute is set in both branches, so a recycled row that was checked loses its
        // divider, arrow and accent color when rebound to an unchecked item. Nothing here unchecks
        // other items.
        if (item.isChecked()) {
            helper.setVisible(R.id.view_home_divider_item, true);
            helper.setVisible(R.id.iv_home_arrow_item, true);
            helper.setTextColor(R.id.tv_home_key_item, ContextCompat.getColor(mContext, R.color.public_colorAccent));
        } else {
            helper.setVisible(R.id.view_home_divider_item, false);
            helper.setVisible(R.id.iv_home_arrow_item, false);
            helper.setTextColor(R.id.tv_home_key_item, ContextCompat.getColor(mContext, R.color.public_black87));
        }
    }
}
