/*
 * Shows a chapter tree in three row layouts keyed by item type. Type 11 rows are titles that
 * expand or collapse their children on tap. Other rows color their text by whether their id equals
 * the selected id set through setId. Every row shows the item's name.
 */
package com.welvador.toc.ui.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvador.toc.R;
import com.welvador.toc.bean.ChapterBean;

import java.util.List;

public class ChapterFilterAdapter extends BaseMultiItemQuickAdapter<ChapterBean, BaseViewHolder> {

    /**
     * Selected chapter id that convert compares against. setId only stores it and does not redraw
     * rows, so highlights change on the next bind.
     */
    private String id = "";

    public ChapterFilterAdapter(List<ChapterBean> data) {
        super(data);
        addItemType(11, R.layout.item_chapter_title);
        addItemType(1, R.layout.item_chapter_all);
        addItemType(7, R.layout.item_chapter_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterBean item) {
        if (11 == helper.getItemViewType()) {
            // The listener reads isExpanded at tap time, so the same bound listener alternates
            // between expand and collapse as the item's state flips.
            helper.itemView.setOnClickListener(v -> {
                // 注意getLayoutPosition()才是RecyclerView的真正的位置
                if (item.isExpanded()) {
                    collapse(helper.getLayoutPosition());
                } else {
                    expand(helper.getLayoutPosition());
                }
            });
        } else {
            // The matching row gets the accent color and every other row the dark color. Both
            // branches set a color, so recycled rows drop a stale highlight.
            if (id.equals(item.getId())) {
                helper.setTextColor(R.id.tv_home_key_item, ContextCompat.getColor(mContext, R.color.public_colorAccent));
            } else {
                helper.setTextColor(R.id.tv_home_key_item, ContextCompat.getColor(mContext, R.color.public_black87));
            }
        }
        helper.setText(R.id.tv_home_key_item, item.getName());
    }

    public void setId(String id) {
        this.id = id;
    }
}
