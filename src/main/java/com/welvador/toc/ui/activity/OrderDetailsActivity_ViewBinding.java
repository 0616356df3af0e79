/*
 * Constructing this class fills the activity's view fields from the layout and fails at once if
 * any id is missing or has the wrong type. unbind must then be called exactly once to null those
 * fields and remove the click listener. The one-argument constructor binds against the window's
 * decor view, so the content view must already be set.
 */
package com.welvador.toc.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;

/**
 * Binds the order's text rows, the courier rows and the back button. Clicks on the back button go
 * to onClick.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
    private OrderDetailsActivity target;

    /**
     * Kept separately so unbind can still remove the listener after the target's llTipBack field
     * has been set to null.
     */
    private View llTipBackView;

    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvPlayType = Utils.findRequiredViewAsType(source, R.id.tv_play_type, "field 'tvPlayType'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvOrderSerial = Utils.findRequiredViewAsType(source, R.id.tv_order_serial, "field 'tvOrderSerial'", TextView.class);
        target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
        target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        // Uses findRequiredView and then castView, not findRequiredViewAsType, because the plain
        // View is also needed to attach the click listener. The description string names both the
        // field and the method for the error message.
        view = Utils.findRequiredView(source, R.id.ll_tip_back, "field 'llTipBack' and method 'onClick'");
        target.llTipBack = Utils.castView(view, R.id.ll_tip_back, "field 'llTipBack'", LinearLayout.class);
        llTipBackView = view;
        // DebouncingOnClickListener ignores clicks that come in before the previous one has been
        // handled, so a quick double tap on back reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvCourierNumber = Utils.findRequiredViewAsType(source, R.id.tv_courier_Number, "field 'tvCourierNumber'", TextView.class);
        target.tvMailTime = Utils.findRequiredViewAsType(source, R.id.tv_mail_time, "field 'tvMailTime'", TextView.class);
        target.llMailTime = Utils.findRequiredViewAsType(source, R.id.ll_mail_time, "field 'llMailTime'", LinearLayout.class);
        target.llCourier_Number = Utils.findRequiredViewAsType(source, R.id.ll_courier_Number, "field 'llCourier_Number'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OrderDetailsActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvPlayType = null;
        target.tvDate = null;
        target.tvOrderSerial = null;
        target.tvPlayTime = null;
        target.tvChapterName = null;
        target.tvPrice = null;
        target.llTipBack = null;
        target.tvStatus = null;
        target.tvCourierNumber = null;
        target.tvMailTime = null;
        target.llMailTime = null;
        target.llCourier_Number = null;

        // Removing the listener drops the anonymous listener's reference to target, which would
        // otherwise keep the activity reachable from the view.
        llTipBackView.setOnClickListener(null);
        llTipBackView = null;
    }
}
