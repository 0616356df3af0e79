/*
 * Lists order records as item_order_list rows with the chapter name, a formatted price, a status
 * badge and a logo chosen by subject. clear empties the list. setEmptyView empties it too and then
 * installs a placeholder with a given image and message.
 */
package com.welvador.toc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvador.toc.R;
import com.welvador.toc.bean.OrderListBean;
import com.welvador.toc.utils.Utils;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderListBean.RecordsBean, BaseViewHolder> {

    public OrderListAdapter(List<OrderListBean.RecordsBean> data) {
        super(R.layout.item_order_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.RecordsBean item) {
        helper.setText(R.id.tv_title, item.getChapterName());
        // The price is turned into a string, passed through fenToYuan from the app's own Utils,
        // and prefixed with the yuan sign.
        helper.setText(R.id.tv_price, "￥" + Utils.fenToYuan(String.valueOf(item.getPrice())));
        // Status 1 and 2 each get their own badge. Any other status hides the badge. The badge is
        // shown again first, as a recycled row may come from an order that hid it.
        helper.setVisible(R.id.iv_status, true);
        if (1 == item.getStatus()) {
            helper.getView(R.id.iv_status).setBackgroundResource(R.mipmap.icon_order_payment);
        } else if (2 == item.getStatus()) {
            helper.getView(R.id.iv_status).setBackgroundResource(R.mipmap.icon_order_finish);
        } else {
            helper.setVisible(R.id.iv_status, false);
        }
        // Subject id 0 gets the pen icon and any other id gets the commodity icon. Both branches
        // set the background, so recycled rows show the right logo.
        if (0 == item.getSubjectId()) {
            helper.getView(R.id.iv_logo).setBackgroundResource(R.mipmap.icon_order_pen);
        } else {
            helper.getView(R.id.iv_logo).setBackgroundResource(R.mipmap.icon_order_commodity);
        }
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears first so that the placeholder, not old orders, is what shows.
     */
    public void setEmptyView(int resId, String message) {
        clear();
        // Uses the network module's Utils for the application context. It is written out in full
        // because the app's own Utils is imported for price formatting.
        View view = View.inflate(com.calraren.network.common.utils.Utils.getApp(), R.layout.public_item_empty, null);
        TextView textView = view.findViewById(R.id.tv_public_empty);
        ImageView imageView = view.findViewById(R.id.iv_public_empty);
        textView.setText(message);
        imageView.setImageResource(resId);
        setEmptyView(view);
    }
}
