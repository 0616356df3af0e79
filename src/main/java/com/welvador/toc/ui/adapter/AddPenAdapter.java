/*
 * Lists pens as item_add_pen rows, where each row shows only the pen's getAddress value in its
 * tv_mac text.
 */
package com.welvador.toc.ui.adapter;

import com.dalrilor.bpen.model.Pen;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvador.toc.R;

import java.util.List;

public class AddPenAdapter extends BaseQuickAdapter<Pen, BaseViewHolder> {

    public AddPenAdapter(List<Pen> data) {
        super(R.layout.item_add_pen, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Pen item) {
        helper.setText(R.id.tv_mac, item.getAddress());
    }
}
