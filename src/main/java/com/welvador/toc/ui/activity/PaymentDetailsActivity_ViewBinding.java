/*
 * Connects PaymentDetailsActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view by id in the given root, checks its type and stores it straight
 * into the activity's fields. Three of those views get listeners that forward to onClick, and they
 * are also kept here so unbind can detach them. unbind nulls every field it filled and may run
 * only once per binding.
 */
package com.welvador.toc.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;

/**
 * Binds the address, chapter, pen and pay views. Back, the address row and the pay button go to
 * onClick.
 */
public class PaymentDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind then throws.
     */
    private PaymentDetailsActivity target;

    /**
     * This field and the next two are kept only so unbind can remove their listeners.
     */
    private View llTipBackView;

    private View llAddressView;

    private View tvPayView;

    public PaymentDetailsActivity_ViewBinding(PaymentDetailsActivity target) {
        // Searches the whole window, so the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PaymentDetailsActivity_ViewBinding(final PaymentDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent; the description string names the field and method in the
        // error message.
        view = Utils.findRequiredView(source, R.id.ll_tip_back, "field 'llTipBack' and method 'onClick'");
        target.llTipBack = Utils.castView(view, R.id.ll_tip_back, "field 'llTipBack'", LinearLayout.class);
        llTipBackView = view;
        // DebouncingOnClickListener drops a click that comes before the main thread runs its next
        // posted task, so a quick double tap on pay reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
        target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        llAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same lookup, plus a check that the view has the expected class.
        target.tvNoAddress = Utils.findRequiredViewAsType(source, R.id.tv_no_address, "field 'tvNoAddress'", TextView.class);
        target.llAddressInfo = Utils.findRequiredViewAsType(source, R.id.ll_address_info, "field 'llAddressInfo'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.llPen = Utils.findRequiredViewAsType(source, R.id.ll_pen, "field 'llPen'", LinearLayout.class);
        target.cbPen = Utils.findRequiredViewAsType(source, R.id.cb_pen, "field 'cbPen'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
        target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        tvPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PaymentDetailsActivity target = this.target;
        // Guards against a second unbind, where the saved views would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the views be freed while the activity object still
        // exists.
        target.llTipBack = null;
        target.llAddress = null;
        target.tvNoAddress = null;
        target.llAddressInfo = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvChapterName = null;
        target.tvPrice = null;
        target.llPen = null;
        target.cbPen = null;
        target.tvPay = null;

        // Removing the listeners breaks the path from these views back to the activity via the
        // forwarded onClick.
        llTipBackView.setOnClickListener(null);
        llTipBackView = null;
        llAddressView.setOnClickListener(null);
        llAddressView = null;
        tvPayView.setOnClickListener(null);
        tvPayView = null;
    }
}
