// Stand-in for the date picker dialog (com.github.gzuliyujiang.wheelpicker.DatePicker), shown as android.app.DatePickerDialog.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.DatePickerDialog;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

public class DatePicker {

    private final Activity activity;
    private final DateWheelLayout wheelLayout = new DateWheelLayout();
    private OnDatePickedListener listener;

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public DateWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    /** Opens on the default date (today without one), limited to the range; a pick goes to the listener. */
    public void show() {
        DateEntity date = wheelLayout.defaultValue != null ? wheelLayout.defaultValue : DateEntity.today();
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, day) -> {
            if (listener != null) {
                listener.onDatePicked(year, month + 1, day);
            }
        }, date.getYear(), date.getMonth() - 1, date.getDay());
        if (wheelLayout.start != null) {
            dialog.getDatePicker().setMinDate(millis(wheelLayout.start));
        }
        if (wheelLayout.end != null) {
            dialog.getDatePicker().setMaxDate(millis(wheelLayout.end));
        }
        dialog.show();
    }

    private static long millis(DateEntity date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
        return calendar.getTimeInMillis();
    }
}
