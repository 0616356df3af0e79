/*
 * Lists chapter tree nodes as outlined chapter-name chips whose colors depend on a single isBuy
 * flag shared by all rows. The chips have blue text and border when the flag is set and grey when
 * it is not. Every chip gets a white fill, stroke width 1 and corner radius 4.
 */
package com.welvador.toc.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvador.toc.R;
import com.welvador.toc.bean.ResourceTeachingChapterDetails;
import com.calraren.network.common.base.widget.RoundTextView;

import java.util.List;

public class QuestionTypeStatusAdapter extends BaseQuickAdapter<ResourceTeachingChapterDetails.TreeNodesBean, BaseViewHolder> {

    public QuestionTypeStatusAdapter(List<ResourceTeachingChapterDetails.TreeNodesBean> data) {
        super(R.layout.item_resourse_tree_nodes, data);
    }

    /**
     * Holds one value for the whole list, not one per item. setIsBuy does not redraw, so rows
     * bound before a change keep their old colors until they are bound again.
     */
    private boolean isBuy;

    @Override
    protected void convert(BaseViewHolder helper, ResourceTeachingChapterDetails.TreeNodesBean item) {
        helper.setText(R.id.tv_chapterName, item.getChapterName());
        RoundTextView roundTextView = helper.getView(R.id.tv_chapterName);
        // Both branches set all five attributes, so after isBuy changes and the rows are
        // refreshed, recycled chips are fully restyled.
        if (isBuy) {
            roundTextView.setTextColor(Color.parseColor("#2f74ed"));
            roundTextView.getDelegate().setBackgroundColor(Color.parseColor("#FFFFFF"));//设置内部填充颜色
            roundTextView.getDelegate().setStrokeWidth(1);//设置边框线宽度
            roundTextView.getDelegate().setCornerRadius(4);//设置边框圆角大小
            roundTextView.getDelegate().setStrokeColor(Color.parseColor("#2f74ed"));//设置边框颜色
        } else {
            roundTextView.setTextColor(Color.parseColor("#b0b0b0"));
            roundTextView.getDelegate().setBackgroundColor(Color.parseColor("#FFFFFF"));//设置内部填充颜色
            roundTextView.getDelegate().setStrokeWidth(1);//设置边框线宽度
            roundTextView.getDelegate().setCornerRadius(4);//设置边框圆角大小
            roundTextView.getDelegate().setStrokeColor(Color.parseColor("#b0b0b0"));//设置边框颜色
        }
    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }
}
