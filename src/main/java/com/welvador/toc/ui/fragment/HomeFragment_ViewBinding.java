/*
 * Looks up eighteen image views and one relative layout in the fragment's inflated view tree,
 * stores them in the fragment's fields, and sends clicks on every image to the fragment's single
 * onClick(View), which receives the clicked view and can tell them apart by it. The constructor
 * does every lookup and listener hookup at once, so it needs a view tree that already contains all
 * nineteen ids. unbind reverses this: it clears the fragment's fields, then detaches the
 * listeners. Each clickable view is held twice, in the fragment field and in a private field here,
 * so its listener can still be removed after the fragment's fields are cleared. unbind works once;
 * a second call throws.
 */
package com.welvador.toc.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private HomeFragment target;

  /**
   * Private references to the eighteen clickable views, so unbind can remove their listeners even
   * though it has already nulled the matching fragment fields by then.
   */
  private View iv1ClickView;
  private View iv2ClickView;
  private View iv3ClickView;
  private View iv4ClickView;
  private View iv5ClickView;
  private View iv6ClickView;
  private View iv7ClickView;
  private View iv8ClickView;
  private View iv9ClickView;
  private View iv10ClickView;
  private View iv11ClickView;
  private View iv12ClickView;
  private View iv13ClickView;
  private View iv14ClickView;
  private View iv15ClickView;
  private View iv16ClickView;
  private View iv17ClickView;
  private View iv18ClickView;

  /**
   * Every id here is required: if a view is missing, or is not of the requested type, the Utils
   * lookup throws IllegalStateException naming the field from the description string, so the
   * fragment is never left partly bound without notice.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // One local is reused for every lookup; after each findRequiredView it is copied into the
    // matching ivNClickView field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv_1' and method 'onClick'");
    target.iv_1 = Utils.castView(view, R.id.iv_1, "field 'iv_1'", ImageView.class);
    iv1ClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable task, posted on the
    // main thread after a click, has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, which is what lets all eighteen listeners share one
        // onClick method.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv_2' and method 'onClick'");
    target.iv_2 = Utils.castView(view, R.id.iv_2, "field 'iv_2'", ImageView.class);
    iv2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_3, "field 'iv_3' and method 'onClick'");
    target.iv_3 = Utils.castView(view, R.id.iv_3, "field 'iv_3'", ImageView.class);
    iv3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_4, "field 'iv_4' and method 'onClick'");
    target.iv_4 = Utils.castView(view, R.id.iv_4, "field 'iv_4'", ImageView.class);
    iv4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_5, "field 'iv_5' and method 'onClick'");
    target.iv_5 = Utils.castView(view, R.id.iv_5, "field 'iv_5'", ImageView.class);
    iv5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_6, "field 'iv_6' and method 'onClick'");
    target.iv_6 = Utils.castView(view, R.id.iv_6, "field 'iv_6'", ImageView.class);
    iv6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_7, "field 'iv_7' and method 'onClick'");
    target.iv_7 = Utils.castView(view, R.id.iv_7, "field 'iv_7'", ImageView.class);
    iv7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_8, "field 'iv_8' and method 'onClick'");
    target.iv_8 = Utils.castView(view, R.id.iv_8, "field 'iv_8'", ImageView.class);
    iv8ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_9, "field 'iv_9' and method 'onClick'");
    target.iv_9 = Utils.castView(view, R.id.iv_9, "field 'iv_9'", ImageView.class);
    iv9ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_10, "field 'iv_10' and method 'onClick'");
    target.iv_10 = Utils.castView(view, R.id.iv_10, "field 'iv_10'", ImageView.class);
    iv10ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_11, "field 'iv_11' and method 'onClick'");
    target.iv_11 = Utils.castView(view, R.id.iv_11, "field 'iv_11'", ImageView.class);
    iv11ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_12, "field 'iv_12' and method 'onClick'");
    target.iv_12 = Utils.castView(view, R.id.iv_12, "field 'iv_12'", ImageView.class);
    iv12ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_13, "field 'iv_13' and method 'onClick'");
    target.iv_13 = Utils.castView(view, R.id.iv_13, "field 'iv_13'", ImageView.class);
    iv13ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_14, "field 'iv_14' and method 'onClick'");
    target.iv_14 = Utils.castView(view, R.id.iv_14, "field 'iv_14'", ImageView.class);
    iv14ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_15, "field 'iv_15' and method 'onClick'");
    target.iv_15 = Utils.castView(view, R.id.iv_15, "field 'iv_15'", ImageView.class);
    iv15ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_16, "field 'iv_16' and method 'onClick'");
    target.iv_16 = Utils.castView(view, R.id.iv_16, "field 'iv_16'", ImageView.class);
    iv16ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_17, "field 'iv_17' and method 'onClick'");
    target.iv_17 = Utils.castView(view, R.id.iv_17, "field 'iv_17'", ImageView.class);
    iv17ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_18, "field 'iv_18' and method 'onClick'");
    target.iv_18 = Utils.castView(view, R.id.iv_18, "field 'iv_18'", ImageView.class);
    iv18ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout gets no listener, so it is found and typed in a single call and needs no private
    // copy for unbind.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before the field is nulled, so the rest of unbind can still reach the
    // fragment.
    HomeFragment target = this.target;
    // A second call finds target already null and fails here instead of touching views that have
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops the fragment from holding on to this view tree after
    // unbind.
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.iv_4 = null;
    target.iv_5 = null;
    target.iv_6 = null;
    target.iv_7 = null;
    target.iv_8 = null;
    target.iv_9 = null;
    target.iv_10 = null;
    target.iv_11 = null;
    target.iv_12 = null;
    target.iv_13 = null;
    target.iv_14 = null;
    target.iv_15 = null;
    target.iv_16 = null;
    target.iv_17 = null;
    target.iv_18 = null;
    target.rl = null;

    // Each listener holds the fragment through target, so detaching it removes the views'
    // reference back to the fragment; the private copies are used because the fragment fields are
    // already null at this point.
    iv1ClickView.setOnClickListener(null);
    iv1ClickView = null;
    iv2ClickView.setOnClickListener(null);
    iv2ClickView = null;
    iv3ClickView.setOnClickListener(null);
    iv3ClickView = null;
    iv4ClickView.setOnClickListener(null);
    iv4ClickView = null;
    iv5ClickView.setOnClickListener(null);
    iv5ClickView = null;
    iv6ClickView.setOnClickListener(null);
    iv6ClickView = null;
    iv7ClickView.setOnClickListener(null);
    iv7ClickView = null;
    iv8ClickView.setOnClickListener(null);
    iv8ClickView = null;
    iv9ClickView.setOnClickListener(null);
    iv9ClickView = null;
    iv10ClickView.setOnClickListener(null);
    iv10ClickView = null;
    iv11ClickView.setOnClickListener(null);
    iv11ClickView = null;
    iv12ClickView.setOnClickListener(null);
    iv12ClickView = null;
    iv13ClickView.setOnClickListener(null);
    iv13ClickView = null;
    iv14ClickView.setOnClickListener(null);
    iv14ClickView = null;
    iv15ClickView.setOnClickListener(null);
    iv15ClickView = null;
    iv16ClickView.setOnClickListener(null);
    iv16ClickView = null;
    iv17ClickView.setOnClickListener(null);
    iv17ClickView = null;
    iv18ClickView.setOnClickListener(null);
    iv18ClickView = null;
  }
}
