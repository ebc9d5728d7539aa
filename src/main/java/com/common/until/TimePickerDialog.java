/*
 * Shows an AlertDialog holding a DatePicker above a 24-hour TimePicker. On confirm it stores the
 * chosen values and calls the listener's positiveListener; on cancel it calls negativeListener.
 * The listener reads the result through the getters, and they hold values only after a confirm.
 */
package com.common.until;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

/**
 * 日期时间选择对话框；确定后 getYear/getMonth(1-12)/getDay/getHour/getMinute 返回所选值
 */
public class TimePickerDialog {

    /**
     * Callbacks run on the dialog's button clicks, after the fields are updated for a confirm.
     */
    public interface TimePickerDialogInterface {
        void positiveListener();

        void negativeListener();
    }

    private final Context context;
    private final TimePickerDialogInterface listener;
    /**
     * All zero until the first confirm. A later cancel leaves the last confirmed values in place.
     */
    private int year, month, day, hour, minute;

    public TimePickerDialog(TimePickerDialogInterface listener) {
        this.listener = listener;
        // The listener must itself be a Context, such as an Activity, or this cast throws
        // ClassCastException.
        this.context = (Context) listener;
    }

    public void showDateAndTimePickerDialog() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        final TimePicker timePicker = new TimePicker(context);
        // 24-hour mode, so getHour ranges 0–23.
        timePicker.setIs24HourView(true);
        layout.addView(datePicker);
        layout.addView(timePicker);
        // A new dialog and new pickers are built on every call, so earlier selections are not
        // shown again.
        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        year = datePicker.getYear();
                        // DatePicker months are 0-based; March returns 2 and is stored as 3.
                        month = datePicker.getMonth() + 1;
                        day = datePicker.getDayOfMonth();
                        // getCurrentHour and getCurrentMinute return Integer values that are
                        // unboxed here.
                        hour = timePicker.getCurrentHour();
                        minute = timePicker.getCurrentMinute();
                        // Called after every field is set, so the callback can read all getters.
                        listener.positiveListener();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel does not touch the stored fields.
                        listener.negativeListener();
                    }
                })
                .show();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
