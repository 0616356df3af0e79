/*
 * Looks up the back label, the album label and the scanner view in the activity's layout and
 * assigns them to its fields. Both labels get debounced click listeners that call the activity's
 * onClick with the clicked view. unbind() clears the three fields and both listeners, and a second
 * call throws.
 */
package com.welvador.toc.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.welvador.toc.R;

public class ScanCodeActivity_ViewBinding implements Unbinder {
  private ScanCodeActivity target;

  private View tvScanBackView;

  private View tvScanerAlbumView;

  public ScanCodeActivity_ViewBinding(ScanCodeActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public ScanCodeActivity_ViewBinding(final ScanCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_scan_back, "field 'tvScanBack' and method 'onClick'");
    target.tvScanBack = Utils.castView(view, R.id.tv_scan_back, "field 'tvScanBack'", TextView.class);
    // Held separately so unbind() can detach this listener after target has been cleared.
    tvScanBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scaner_album, "field 'tvScanerAlbum' and method 'onClick'");
    target.tvScanerAlbum = Utils.castView(view, R.id.tv_scaner_album, "field 'tvScanerAlbum'", TextView.class);
    // The second label shares the same onClick handler; the activity tells the two apart by view
    // id.
    tvScanerAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zxv = Utils.findRequiredViewAsType(source, R.id.zxv, "field 'zxv'", ZXingView.class);
  }

  @Override
  public void unbind() {
    ScanCodeActivity target = this.target;
    // Guards against a double unbind, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScanBack = null;
    target.tvScanerAlbum = null;
    target.zxv = null;

    tvScanBackView.setOnClickListener(null);
    tvScanBackView = null;
    tvScanerAlbumView.setOnClickListener(null);
    tvScanerAlbumView = null;
  }
}
