/*
 * Shows addresses as item_address rows. convert marks the default address with a checked icon,
 * fills in name, phone and the joined area and detail text, and registers child clicks for edit,
 * delete and two row areas. clear and the setEmptyView overloads empty the list, and setEmptyView
 * then swaps in an inflated placeholder with a caller-chosen image and message.
 */
package com.welvador.toc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvador.toc.R;
import com.welvador.toc.bean.AddressBean;
import com.calraren.network.common.utils.Utils;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    public AddressAdapter(List<AddressBean> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        // Both branches set the background, so a recycled row never keeps the checked icon of an
        // earlier default address.
        if (1 == item.getDefaultFlag()) {
            helper.setBackgroundRes(R.id.checkbox, R.mipmap.icon_tipic_checked);
        } else {
            helper.setBackgroundRes(R.id.checkbox, R.mipmap.icon_tipic_normal);
        }
        // Area name and detail address are joined with no separator. Taps on the four registered
        // ids go to the host through the library's item child click listener.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_phone, item.getMobile())
                .setText(R.id.tv_address, item.getAreaName() + item.getDetailAddress())
                .addOnClickListener(R.id.tv_edit)
                .addOnClickListener(R.id.tv_delete)
                .addOnClickListener(R.id.ll_address)
                .addOnClickListener(R.id.ll_update_address);
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears the data first, so the list is empty and the placeholder inflated here is what
     * appears. The view is inflated with the application context from Utils.getApp.
     */
    public void setEmptyView(int resId, String message) {
        clear();
        View view = View.inflate(Utils.getApp(), R.layout.public_item_empty, null);
        TextView textView = view.findViewById(R.id.tv_public_empty);
        ImageView imageView = view.findViewById(R.id.iv_public_empty);
        textView.setText(message);
        imageView.setImageResource(resId);
        setEmptyView(view);
    }

    public void setEmptyView(String message) {
        setEmptyView(R.mipmap.bg_none, message);
    }
}
