/*
 * Connects BluetoothBindActivity's annotated view fields to the views in its layout and sends
 * clicks on four of them to the activity's onClick. The constructor looks up each required view by
 * id, casts it to the field's type, assigns it to the target, and keeps the clickable views so
 * their listeners can be removed. unbind reverses all of this and may be called only once.
 */
package com.welvador.toc.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;
import com.calraren.network.common.base.widget.RoundLinearLayout;
import com.calraren.network.common.base.widget.RoundTextView;

public class BluetoothBindActivity_ViewBinding implements Unbinder {
	private BluetoothBindActivity target;

	private View toolbarBackView;
	private View llConnerView;
	private View tvUnbindView;
	private View tvFlashLightView;

	/**
	 * Uses the window's decor view as root, so the activity's content must already be set, or the
	 * required-view lookups fail.
	 */
	public BluetoothBindActivity_ViewBinding(BluetoothBindActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public BluetoothBindActivity_ViewBinding(final BluetoothBindActivity target, View source) {
		this.target = target;

		View view;
		// The error text names the field and method, so a missing view in the layout reports which
		// binding needed it.
		view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
		target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", RelativeLayout.class);
		toolbarBackView = view;
		// The debouncing listener ignores further clicks until the current one has been handled,
		// which is why each click goes through it to onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
		target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tvMac'", TextView.class);
		target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
		target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_conner, "field 'llConner' and method 'onClick'");
		target.llConner = Utils.castView(view, R.id.ll_conner, "field 'llConner'", RoundLinearLayout.class);
		llConnerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_unbind, "field 'tvUnbind' and method 'onClick'");
		target.tvUnbind = Utils.castView(view, R.id.tv_unbind, "field 'tvUnbind'", TextView.class);
		tvUnbindView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// tv_connect is bound without a click handler; its taps are handled through the ll_conner
		// listener instead.
		target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tvConnect'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_flash_light, "field 'tv_flash_light' and method 'onClick'");
		target.tv_flash_light = Utils.castView(view, R.id.tv_flash_light, "field 'tv_flash_light'", RoundTextView.class);
		tvFlashLightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		BluetoothBindActivity target = this.target;
		// Clearing target before the rest makes a second call detectable, and that call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields is what lets the activity's null checks on tvConnect and tvPower skip
		// late callbacks.
		target.toolbar_back = null;
		target.toolbarTitle = null;
		target.tvMac = null;
		target.tvStatus = null;
		target.tvPower = null;
		target.llConner = null;
		target.tvUnbind = null;
		target.tvConnect = null;
		target.tv_flash_light = null;

		// Removing the listeners stops the views from calling back into the released activity.
		toolbarBackView.setOnClickListener(null);
		toolbarBackView = null;
		llConnerView.setOnClickListener(null);
		llConnerView = null;
		tvUnbindView.setOnClickListener(null);
		tvUnbindView = null;
		tvFlashLightView.setOnClickListener(null);
		tvFlashLightView = null;
	}
}
