/*
 * Connects the notebook answer details screen's layout views to fields on
 * NoteBookAnswerDetailsActivity and sends clicks on seven of those views to the activity's single
 * onClick method. The constructor finds each required view by id in the source view tree, casts it
 * to the field's type and stores it on the activity. For every clickable view it also keeps its
 * own reference, so that unbind can later detach the listener. unbind reverses all of this once,
 * and a second call fails.
 */
package com.welvador.toc.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvador.toc.R;
import com.welvador.toc.widget.HomeworkDrawView;
import com.calraren.network.common.base.widget.RoundTextView;

public class NoteBookAnswerDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind clears it, and unbind treats null here as proof that
     * the bindings were already cleared.
     */
    private NoteBookAnswerDetailsActivity target;

    /**
     * These references exist only so unbind can remove the click listeners; the activity's own
     * fields are nulled separately.
     */
    private View ivNotebookPlayView;
    private View tvSpeedZeroPointFiveView;
    private View tvSpeedOneView;
    private View tvSpeedOnePointFiveView;
    private View tvSpeedTwoView;
    private View tvMultipleView;
    private View toolbarBackView;

    public NoteBookAnswerDetailsActivity_ViewBinding(NoteBookAnswerDetailsActivity target) {
        // Uses the window's decor view as the search root, so every id must exist somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public NoteBookAnswerDetailsActivity_ViewBinding(final NoteBookAnswerDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field; ButterKnife's Utils puts it in the exception it
        // throws if the id is missing or the view has the wrong type.
        target.hdv_homework = Utils.findRequiredViewAsType(source, R.id.hdv_homework, "field 'hdv_homework'", HomeworkDrawView.class);
        // For views that are both fields and click sources, the lookup and the cast are split, so
        // the raw View can be kept for listener removal and the typed view can be given to the
        // activity.
        view = Utils.findRequiredView(source, R.id.iv_notebook_play, "field 'ivNotebookPlay' and method 'onClick'");
        target.ivNotebookPlay = Utils.castView(view, R.id.iv_notebook_play, "field 'ivNotebookPlay'", ImageView.class);
        ivNotebookPlayView = view;
        // The debouncing listener filters rapid repeat clicks. Each of the seven handlers calls
        // the same target.onClick, so the activity must tell the views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The seek bar and the two time labels are bound without listeners, so any handling for
        // them has to be set up by the activity itself.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.playingTime = Utils.findRequiredViewAsType(source, R.id.playingTime, "field 'playingTime'", TextView.class);
        target.totalTime = Utils.findRequiredViewAsType(source, R.id.totalTime, "field 'totalTime'", TextView.class);
        target.llSpeed = Utils.findRequiredViewAsType(source, R.id.ll_speed, "field 'llSpeed'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_speed_zero_point_five, "field 'tv_speed_zero_point_five' and method 'onClick'");
        target.tv_speed_zero_point_five = Utils.castView(view, R.id.tv_speed_zero_point_five, "field 'tv_speed_zero_point_five'", TextView.class);
        tvSpeedZeroPointFiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_speed_one, "field 'tv_speed_one' and method 'onClick'");
        target.tv_speed_one = Utils.castView(view, R.id.tv_speed_one, "field 'tv_speed_one'", TextView.class);
        tvSpeedOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_speed_one_point_five, "field 'tv_speed_one_point_five' and method 'onClick'");
        target.tv_speed_one_point_five = Utils.castView(view, R.id.tv_speed_one_point_five, "field 'tv_speed_one_point_five'", TextView.class);
        tvSpeedOnePointFiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_speed_two, "field 'tv_speed_two' and method 'onClick'");
        target.tv_speed_two = Utils.castView(view, R.id.tv_speed_two, "field 'tv_speed_two'", TextView.class);
        tvSpeedTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_multiple, "field 'tvMultiple' and method 'onClick'");
        // This view is cast to RoundTextView, so the layout must declare that widget under
        // tv_multiple or the cast fails at bind time.
        target.tvMultiple = Utils.castView(view, R.id.tv_multiple, "field 'tvMultiple'", RoundTextView.class);
        tvMultipleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onClick'");
        target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", RelativeLayout.class);
        toolbarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    }

    @Override
    public void unbind() {
        NoteBookAnswerDetailsActivity target = this.target;
        // The activity reference is cleared first, so a repeated unbind throws instead of touching
        // views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the view tree.
        target.hdv_homework = null;
        target.ivNotebookPlay = null;
        target.seekBar = null;
        target.playingTime = null;
        target.totalTime = null;
        target.llSpeed = null;
        target.tv_speed_zero_point_five = null;
        target.tv_speed_one = null;
        target.tv_speed_one_point_five = null;
        target.tv_speed_two = null;
        target.tvMultiple = null;
        target.toolbar_back = null;
        target.toolbar_title = null;

        // Removing each listener stops the views from keeping the activity alive through the
        // anonymous listeners that capture target.
        ivNotebookPlayView.setOnClickListener(null);
        ivNotebookPlayView = null;
        tvSpeedZeroPointFiveView.setOnClickListener(null);
        tvSpeedZeroPointFiveView = null;
        tvSpeedOneView.setOnClickListener(null);
        tvSpeedOneView = null;
        tvSpeedOnePointFiveView.setOnClickListener(null);
        tvSpeedOnePointFiveView = null;
        tvSpeedTwoView.setOnClickListener(null);
        tvSpeedTwoView = null;
        tvMultipleView.setOnClickListener(null);
        tvMultipleView = null;
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
    }
}
