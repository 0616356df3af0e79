/*
 * Builds a menu from CommonItemBean items in two row kinds: type 1 shows an icon, a title and a
 * value, and type 2 uses a divider layout that is given no data.
 */
package com.welvador.toc.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvador.toc.R;
import com.welvador.toc.bean.CommonItemBean;

import java.util.List;

public class MineAdapter extends BaseMultiItemQuickAdapter<CommonItemBean, BaseViewHolder> {

    public MineAdapter(List<CommonItemBean> data) {
        super(data);
        addItemType(1, R.layout.mine_simple_item);
        addItemType(2, R.layout.mine_divider_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonItemBean item) {
        // Only type 1 rows are bound. Divider rows fall through with nothing to set, and title
        // colors come from each item.
        if (1 == helper.getItemViewType()) {
            helper.setImageResource(R.id.iv_mine_item, item.getRes())
                    .setText(R.id.tv_mine_title_item, item.getTitle())
                    .setText(R.id.tv_mine_value_item, item.getSubTitle())
                    .setTextColor(R.id.tv_mine_title_item, item.getTextColor());
        }
    }
}
