/*
 * Renders each filter option as a checkbox whose checked state and label come from the item;
 * nothing here changes isChecked, so the caller updates the item and rebinds it.
 */
package com.welvador.toc.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvador.toc.R;
import com.welvador.toc.bean.CommonItemBean;

/**
 * 类描述：错题筛选适配器
 */
public class WrongFilterTagAdapter extends BaseQuickAdapter<CommonItemBean, BaseViewHolder> {

    public WrongFilterTagAdapter() {
        super(R.layout.item_wrong_filter_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonItemBean item) {
        helper.setChecked(R.id.cb_home_item, item.isChecked());
        helper.setText(R.id.cb_home_item, item.getTitle());

    }



}
