/*
 * Binds the notebook details toolbar, title, list and refresh layout to NoteBookDetailsActivity,
 * and routes clicks on the back area to the activity's onClick. The constructor looks up each
 * required id in the source view and fails on a missing or mistyped view. unbind clears the fields
 * and the listener once, and a second call throws.
 */
package com.welvador.toc.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoteBookDetailsActivity_ViewBinding implements Unbinder {
    private NoteBookDetailsActivity target;

    /**
     * Kept only so unbind can remove the click listener set on the back area.
     */
    private View toolbarBackView;

    public NoteBookDetailsActivity_ViewBinding(NoteBookDetailsActivity target) {
        // Searches the window's decor view for all ids.
        this(target, target.getWindow().getDecorView());
    }

    public NoteBookDetailsActivity_ViewBinding(final NoteBookDetailsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
        target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", RelativeLayout.class);
        toolbarBackView = view;
        // The debounced listener calls target.onClick, which closes the activity for this id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NoteBookDetailsActivity target = this.target;
        // A null target means unbind already ran, so the second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar_back = null;
        target.toolbar_title = null;
        target.mRv = null;
        target.srl = null;

        // Detaching the listener drops the captured activity reference held by the view.
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
    }
}
