/*
 * Binds the order list, the refresh layout and the back area to OrderActivity, and sends back-area
 * clicks to the activity's onClick. Each id is looked up in the source view as a required view of
 * the field's type. unbind nulls the fields and removes the listener, and it throws if called a
 * second time.
 */
package com.welvador.toc.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderActivity_ViewBinding implements Unbinder {
    private OrderActivity target;

    /**
     * Held so unbind can clear the listener on the back area.
     */
    private View llTipBackView;

    public OrderActivity_ViewBinding(OrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderActivity_ViewBinding(final OrderActivity target, View source) {
        this.target = target;

        View view;
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        // The raw view is kept apart from the typed field, because it is needed later for listener
        // removal.
        view = Utils.findRequiredView(source, R.id.ll_tip_back, "field 'llTipBack' and method 'onClick'");
        target.llTipBack = Utils.castView(view, R.id.ll_tip_back, "field 'llTipBack'", LinearLayout.class);
        llTipBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        OrderActivity target = this.target;
        // The target doubles as the bound flag, so unbind can run only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.llTipBack = null;
        target.srl = null;

        // Removing the listener breaks the view's reference to the activity captured by the
        // anonymous listener.
        llTipBackView.setOnClickListener(null);
        llTipBackView = null;
    }
}
