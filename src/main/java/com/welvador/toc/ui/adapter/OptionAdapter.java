/*
 * Lists answer options as item_option rows, putting each option's getXh value in tv_index and its
 * content in tv_option.
 */
package com.welvador.toc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvador.toc.R;
import com.welvador.toc.bean.OptionBean;

import java.util.List;

public class OptionAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {

    public OptionAdapter(List<OptionBean> data) {
        super(R.layout.item_option, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionBean item) {
        helper.setText(R.id.tv_index,item.getXh());
        helper.setText(R.id.tv_option,item.getContent());
    }
}
