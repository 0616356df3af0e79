// Stand-in for BasePopup 2.x (razerdp): a popup over a dimmed background, shown through android.widget.PopupWindow.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Activity mContext;
    private final View mContentView;
    private PopupWindow mPopupWindow;
    private int mPopupGravity = Gravity.CENTER;
    private boolean mAlignBackground;
    private int mHeight;

    public BasePopupWindow(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        mContext = (Activity) context;
        mContentView = onCreateContentView();
    }

    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public Activity getContext() {
        return mContext;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        mPopupGravity = gravity;
        return this;
    }

    /** With an anchor, the dimmed background starts below the anchor instead of covering it. */
    public BasePopupWindow setAlignBackground(boolean alignBackground) {
        mAlignBackground = alignBackground;
        return this;
    }

    /** The background is only aligned below an anchor, so no other gravity is needed. */
    public BasePopupWindow setAlignBackgroundGravity(int gravity) {
        // This stub ignores the gravity argument, unlike BasePopup, where it decides on which side
        // of the anchor the aligned background is laid out.
        return this;
    }

    public BasePopupWindow setHeight(int height) {
        mHeight = height;
        return this;
    }

    public void showPopupWindow() {
        show(null);
    }

    /** The content shows right below the anchor. */
    public void showPopupWindow(View anchor) {
        show(anchor);
    }

    private void show(View anchor) {
        dismiss();
        View decor = mContext.getWindow().getDecorView();
        int anchorBottom = 0;
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            anchorBottom = location[1] + anchor.getHeight();
        }
        int maskTop = mAlignBackground ? anchorBottom : 0;

        FrameLayout mask = new FrameLayout(mContext);
        mask.setBackgroundColor(0x80000000);
        mask.setOnClickListener(v -> dismiss());
        if (mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        mContentView.setClickable(true);
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        // With an anchor, the content sits at the top of the mask and mPopupGravity is ignored,
        // unlike BasePopup, which places an anchored popup around the anchor by its popup gravity.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT,
                mHeight > 0 ? mHeight : lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT,
                anchor != null ? Gravity.TOP : mPopupGravity);
        params.topMargin = anchorBottom - maskTop;
        mask.addView(mContentView, params);

        mPopupWindow = new PopupWindow(mask, ViewGroup.LayoutParams.MATCH_PARENT,
                maskTop > 0 ? decor.getHeight() - maskTop : ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.showAtLocation(decor, Gravity.TOP | Gravity.START, 0, maskTop);
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
