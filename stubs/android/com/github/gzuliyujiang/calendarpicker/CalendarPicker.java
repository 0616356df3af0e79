// Stand-in for CalendarPicker (gzu-liyujiang): a dialog with a month grid where the user taps a start day and an end day.
package com.github.gzuliyujiang.calendarpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.calendarpicker.core.ColorScheme;
import com.github.gzuliyujiang.calendarpicker.core.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class CalendarPicker extends Dialog {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView monthView;
    private final LinearLayout daysView;
    private ColorScheme colorScheme = new ColorScheme();
    private String startNote = "";
    private String endNote = "";
    private Date minDate;
    private Date maxDate;
    private Date start;
    private Date end;
    private Calendar month;
    private OnRangeDatePickListener listener;

    public CalendarPicker(Activity activity) {
        super(activity);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout bar = new LinearLayout(activity);
        TextView prev = cell(bar, "<");
        monthView = cell(bar, "");
        TextView next = cell(bar, ">");
        prev.setOnClickListener(v -> moveMonth(-1));
        next.setOnClickListener(v -> moveMonth(1));
        root.addView(bar);

        LinearLayout week = new LinearLayout(activity);
        for (String w : WEEK) {
            cell(week, w);
        }
        root.addView(week);

        daysView = new LinearLayout(activity);
        daysView.setOrientation(LinearLayout.VERTICAL);
        root.addView(daysView);
        setContentView(root);
    }

    public void setIntervalNotes(String startNote, String endNote) {
        this.startNote = startNote;
        this.endNote = endNote;
    }

    public void setColorScheme(ColorScheme colorScheme) {
        this.colorScheme = colorScheme;
    }

    public void setSelectedDate(long startTimeInMillis, long endTimeInMillis) {
        start = dayStart(new Date(startTimeInMillis));
        end = dayStart(new Date(endTimeInMillis));
        month = firstOfMonth(start);
    }

    public void setRangeDate(Date minDate, Date maxDate) {
        this.minDate = dayStart(minDate);
        this.maxDate = dayStart(maxDate);
    }

    public void setOnRangeDatePickListener(OnRangeDatePickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (month == null) {
            month = firstOfMonth(maxDate != null ? maxDate : new Date());
        }
        render();
    }

    private TextView cell(LinearLayout row, String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (40 * getContext().getResources().getDisplayMetrics().density));
        view.setText(text);
        row.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    private void moveMonth(int step) {
        Calendar target = (Calendar) month.clone();
        target.add(Calendar.MONTH, step);
        if ((minDate != null && target.getTime().before(firstOfMonth(minDate).getTime()))
                || (maxDate != null && target.getTime().after(maxDate))) {
            return;
        }
        month = target;
        render();
    }

    private void render() {
        monthView.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        daysView.removeAllViews();
        int blanks = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = DateUtils.maxDaysOfMonth(month.getTime());
        LinearLayout row = null;
        for (int i = 0; i < blanks + days; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                daysView.addView(row);
            }
            TextView view = cell(row, "");
            if (i >= blanks) {
                Calendar day = (Calendar) month.clone();
                day.set(Calendar.DAY_OF_MONTH, i - blanks + 1);
                bindDay(view, day.getTime());
            }
        }
        while (row != null && row.getChildCount() < 7) {
            cell(row, "");
        }
    }

    private void bindDay(TextView view, Date date) {
        String text = String.valueOf(DateUtils.calendar(date).get(Calendar.DAY_OF_MONTH));
        boolean isStart = date.equals(start);
        boolean isEnd = end != null && date.equals(end);
        if (isStart && isEnd) {
            text += "\n" + startNote + "/" + endNote;
        } else if (isStart) {
            text += "\n" + startNote;
        } else if (isEnd) {
            text += "\n" + endNote;
        }
        view.setText(text);
        boolean enabled = (minDate == null || !date.before(minDate)) && (maxDate == null || !date.after(maxDate));
        view.setEnabled(enabled);
        int selectColor = colorScheme.getDaySelectBackgroundColor();
        if (isStart || isEnd) {
            view.setBackgroundColor(selectColor);
            view.setTextColor(Color.WHITE);
        } else if (start != null && end != null && date.after(start) && date.before(end)) {
            view.setBackgroundColor((selectColor & 0x00FFFFFF) | 0x33000000);
            view.setTextColor(colorScheme.getDayStressTextColor());
        } else {
            view.setTextColor(enabled ? colorScheme.getDayStressTextColor() : Color.LTGRAY);
        }
        if (enabled) {
            view.setOnClickListener(v -> pick(date));
        }
    }

    /** The first tap sets the start, the second the end; the range then goes to the listener. */
    private void pick(Date date) {
        if (start == null || end != null || date.before(start)) {
            start = date;
            end = null;
            render();
            return;
        }
        end = date;
        render();
        // Here the range goes to the listener on the second tap, and the dialog then closes
        // itself; the library's picker reports the range only when its OK button is pressed.
        if (listener != null) {
            // The end day is included up to its last second.
            Calendar endOfDay = DateUtils.calendar(end);
            endOfDay.add(Calendar.DATE, 1);
            endOfDay.add(Calendar.SECOND, -1);
            listener.onRangeDatePicked(start, endOfDay.getTime());
        }
        dismiss();
    }

    private static Date dayStart(Date date) {
        Calendar calendar = DateUtils.calendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static Calendar firstOfMonth(Date date) {
        Calendar calendar = DateUtils.calendar(dayStart(date));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }
}
