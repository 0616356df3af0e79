/*
 * Shows a bottom popup with two single-choice tag lists, one for causes and one for a date range,
 * and reports the chosen pair through OnSelectorListener. onCreateContentView binds the views,
 * fills both adapters with tags and tap handlers, then wires the two buttons. Each tag has a
 * pending checked flag that taps change and a confirm flag holding the last committed choice. The
 * positive button commits and reports, while the negative button rolls pending flags back to the
 * committed ones. Picking the custom date tag opens a calendar picker whose range is kept in
 * startTimeInMillis and endTimeInMillis.
 */
package com.welvador.toc.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.gzuliyujiang.calendarpicker.CalendarPicker;
import com.github.gzuliyujiang.calendarpicker.core.ColorScheme;
import com.github.gzuliyujiang.calendarpicker.core.DateUtils;
import com.welvador.toc.R;
import com.welvador.toc.bean.CommonItemBean;
import com.welvador.toc.ui.adapter.WrongFilterTagAdapter;
import com.calraren.network.common.base.widget.FlowLayoutManager;
import com.calraren.network.common.base.widget.RoundTextView;
import com.calraren.network.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class WrongOtherFilterDialog extends BasePopupWindow {
    /**
     * If this is left null, both buttons only close the popup.
     */
    public OnSelectorListener onSelectorListener;

    private RecyclerView rv_cause_dialog;
    private RecyclerView rv_date_dialog;
    private RoundTextView tvNegative;
    private RoundTextView tvPositive;

    private List<CommonItemBean> list;
    private WrongFilterTagAdapter mAdapter;
    private WrongFilterTagAdapter dateAdapter;
    private Context context;

    /**
     * Built on the first custom date tap and reused until another date tag is tapped, which sets
     * it back to null.
     */
    private CalendarPicker picker;
    /**
     * 日历开始时间
     */
    private Long startTimeInMillis = TimeUtils.getCurrentMonthFirstDay().getTime();
    /**
     * 日历结束时间
     */
    private Long endTimeInMillis = TimeUtils.getCurrentMonthLastDay().getTime();

    /**
     * Keeps the context because the picker's color scheme resolves colors from it.
     */
    public WrongOtherFilterDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateContentView() {
        // initViews must run before initData, which attaches adapters to the recycler views, and
        // initData must run before initListener, whose buttons read both adapters.
        View popupView = createPopupById(R.layout.dialog_wrong_other_filter);
        setPopupGravity(Gravity.BOTTOM);
        setAlignBackground(true);
        initViews(popupView);
        initData();
        initListener();
        return popupView;
    }

    private void initViews(View popupView) {
        rv_cause_dialog = popupView.findViewById(R.id.rv_cause_dialog);
        rv_date_dialog = popupView.findViewById(R.id.rv_date_dialog);
        tvNegative = popupView.findViewById(R.id.tv_negative);
        tvPositive = popupView.findViewById(R.id.tv_positive);
    }


    private void initData() {
        list = new ArrayList<>();
        List<CommonItemBean> dateList = new ArrayList<>();

        // The first tag starts checked and confirmed, so before any commit cancel restores it and
        // getCheckedItem falls back to it.
        CommonItemBean all = new CommonItemBean();
        all.setChecked(true);
        all.setConfirm(true);
        all.setType(7);
        all.setTitle("全部");
        all.setSubTitle("");
        list.add(all);
        list.add(new CommonItemBean(7,"概念混淆","1"));
        list.add(new CommonItemBean(7,"未掌握","2"));
        list.add(new CommonItemBean(7,"知识遗漏","3"));
        list.add(new CommonItemBean(7,"思路不对","4"));
        rv_cause_dialog.setLayoutManager(new FlowLayoutManager());
        mAdapter = new WrongFilterTagAdapter();
        rv_cause_dialog.setAdapter(mAdapter);
        mAdapter.setNewData(list);

        // The this-month tag stores the month's first day in its subtitle and last day in its
        // hint, the same bounds that seed startTimeInMillis and endTimeInMillis.
        CommonItemBean currentMonth = new CommonItemBean();
        currentMonth.setChecked(true);
        currentMonth.setConfirm(true);
        currentMonth.setType(7);
        currentMonth.setTitle("本月");
        currentMonth.setSubTitle(TimeUtils.date2String(TimeUtils.getCurrentMonthFirstDay()));
        currentMonth.setHint(TimeUtils.date2String(TimeUtils.getCurrentMonthLastDay()));
        dateList.add(currentMonth);
        // Index 1 of dateList is the custom tag, and both the date tap handler and the picker
        // callback rely on that position.
        dateList.add(new CommonItemBean(7,"自定义"));

        rv_date_dialog.setLayoutManager(new FlowLayoutManager());
        dateAdapter = new WrongFilterTagAdapter();
        rv_date_dialog.setAdapter(dateAdapter);
        dateAdapter.setNewData(dateList);



        rv_cause_dialog.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Clears every tag before checking the tapped one, so at most one cause stays
                // checked; only checked changes here, and confirm waits for the positive button.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(false);
                }

                if (!mAdapter.getItem(position).isChecked()) {
                    list.get(position).setChecked(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        rv_date_dialog.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Any tag other than custom drops the picker, so the next custom tap builds a
                // fresh one preselecting the latest stored range.
                if (1 == position) {
                    showCalendarPicker();
                } else {
                    picker = null;
                }
                for (int i = 0; i < dateList.size(); i++) {
                    dateList.get(i).setChecked(false);
                }

                if (!dateAdapter.getItem(position).isChecked()) {
                    dateList.get(position).setChecked(true);
                }
                dateAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initListener() {
        tvNegative.setOnClickListener(view -> {
            // cancel runs before the listener, so the tags are already back to their committed
            // state when onNegtiveClick is called.
            cancel();
            if (onSelectorListener != null) {
                onSelectorListener.onNegtiveClick();
            }
            this.dismiss();
        });

        tvPositive.setOnClickListener(view -> {
            if (onSelectorListener != null) {
                onSelectorListener.onSelector(getCheckedItem(mAdapter), getCheckedItem(dateAdapter));
            }
            this.dismiss();
        });

    }

    /**
     * Commits each tag's checked flag into confirm and returns the last checked tag, or the first
     * tag when none is checked; an empty adapter makes get(0) throw.
     */
    private CommonItemBean getCheckedItem(WrongFilterTagAdapter adapter) {
        CommonItemBean checked = adapter.getData().get(0);
        for (CommonItemBean b : adapter.getData()) {
            b.setConfirm(b.isChecked());
            if (b.isChecked()) {
                checked = b;
            }
        }
        return checked;
    }

    /**
     * Undoes taps made since the last commit by copying confirm back into checked for both lists,
     * then redraws them.
     */
    private void cancel() {
        for (CommonItemBean b : mAdapter.getData()) {
            b.setChecked(b.isConfirm());
        }
        mAdapter.notifyDataSetChanged();

        for (CommonItemBean b : dateAdapter.getData()) {
            b.setChecked(b.isConfirm());
        }
        dateAdapter.notifyDataSetChanged();
    }


    private void showCalendarPicker() {
        if (picker == null) {
            picker = new CalendarPicker(getContext());

            Date now = new Date(System.currentTimeMillis());
            // 当前日期
            Calendar calendar = DateUtils.calendar(now);

            // 当前日期往前推12个月
            calendar.add(Calendar.MONTH, -12);
            // Adding the length of the month reached moves the start forward: from day 15, going
            // back 12 months lands on day 15 a year earlier, and adding that month's 31 days gives
            // day 15 of the following month.
            calendar.add(Calendar.DATE, DateUtils.maxDaysOfMonth(calendar.getTime()));

            // 前推N个月+N天
            Date startDate = calendar.getTime();

            picker.setIntervalNotes("开始", "结束");
            picker.setTitle("日期选择");
            picker.setColorScheme(new ColorScheme()
                    .daySelectBackgroundColor(ContextCompat.getColor(context, R.color.public_colorAccent))
                    .dayStressTextColor(ContextCompat.getColor(context, R.color.public_black87)));


            // Only when both stored values are zero does the selection fall back to now for the
            // start and TimeUtils.getNowMills() for the end; otherwise the stored range is
            // preselected.
            if (0 == startTimeInMillis && 0 == endTimeInMillis) {
                startTimeInMillis = now.getTime();
                endTimeInMillis = TimeUtils.getNowMills();
            }
            picker.setSelectedDate(startTimeInMillis, endTimeInMillis);

            // Selectable days run from the computed startDate up to TimeUtils.getNowDate().
            picker.setRangeDate(startDate, TimeUtils.getNowDate());
            picker.setOnRangeDatePickListener((startDate1, endDate) -> {
                startTimeInMillis = startDate1.getTime();
                endTimeInMillis = endDate.getTime();

                // The picked range goes into the custom tag's subtitle and hint and into the
                // fields, so a rebuilt picker preselects it.
                dateAdapter.getData().get(1).setSubTitle(TimeUtils.date2String(startDate1));
                dateAdapter.getData().get(1).setHint(TimeUtils.date2String(endDate));

            });
        }
        picker.show();
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public WrongOtherFilterDialog setOnClickBottomListener(OnSelectorListener onSelectorListener) {
        this.onSelectorListener = onSelectorListener;
        return this;
    }

    public interface OnSelectorListener {
        void onNegtiveClick();

        /**
         * cause and date are the items getCheckedItem returns for the cause and date adapters,
         * already marked as confirmed.
         */
        void onSelector(CommonItemBean cause, CommonItemBean date);
    }
}
