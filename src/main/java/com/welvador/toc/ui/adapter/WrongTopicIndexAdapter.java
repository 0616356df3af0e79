/*
 * Shows a numbered circle for each answer-sheet entry, coloured by answer state, with a selection
 * marker on one chosen position. Until getStates supplies a non-empty map, convert only sets the
 * number, with no colour and no marker. The map passed to getStates is reset in place, and the
 * adapter then keeps that same object.
 */
package com.welvador.toc.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvador.toc.R;
import com.welvador.toc.bean.FeedBackDetailsBean;
import com.calraren.network.common.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 类描述：错题答案选项适配器
 */
public class WrongTopicIndexAdapter extends BaseQuickAdapter<FeedBackDetailsBean, BaseViewHolder> {

    /**
     * Maps layout position to a selected flag and is assigned only in getStates.
     */
    HashMap<Integer, Boolean> statesMap;

    public WrongTopicIndexAdapter(@Nullable List<FeedBackDetailsBean> data) {
        super(R.layout.item_wrong_topic_index, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackDetailsBean item) {
        // The number is one-based, so position 0 shows 1.
        helper.setText(R.id.tv_index, "" + (helper.getLayoutPosition() + 1));
        if (EmptyUtils.isNotEmpty(statesMap)) {
            // Committed entries are green when the student answer contains "0" and orange
            // otherwise. Uncommitted entries are blue when answered and grey when not.
            if (item.isCommit()) {
                if (item.getStudentAnswer().contains("0")) {
                    setVisibleIndex(helper);
                    helper.setBackgroundRes(R.id.tv_index, R.drawable.public_circle_green);
                } else {
                    setVisibleIndex(helper);
                    helper.setBackgroundRes(R.id.tv_index, R.drawable.public_circle_orange);
                }
            } else {
                if (item.isAnswer) {
                    setVisibleIndex(helper);
                    helper.setBackgroundRes(R.id.tv_index, R.drawable.public_circle_blue);

                } else {
                    setVisibleIndex(helper);
                    helper.setBackgroundRes(R.id.tv_index, R.drawable.public_circle_grey);
                }
            }
        }
    }

    private void setVisibleIndex(BaseViewHolder helper) {
        if (statesMap.get(helper.getLayoutPosition())) {
            helper.setVisible(R.id.iv_select, true);
        } else {
            helper.setVisible(R.id.iv_select, false);
        }
    }

    /**
     * Sets every existing key to false and then marks position as true, so exactly one entry is
     * true afterwards. It mutates and keeps the caller's map and does not notify the adapter.
     */
    public void getStates(HashMap<Integer, Boolean> statesMap, int position) {
        Set keys = statesMap.keySet();
        for (Iterator it = keys.iterator(); it.hasNext(); ) {
            Integer index = (Integer) it.next();
            statesMap.put(index, false);
        }
        statesMap.put(position, true);
        this.statesMap = statesMap;
    }
}
