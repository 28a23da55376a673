package com.uc.widget.datepicker;

import android.content.Context;

/**
 * A page's request for a date or time: the field type (a DatePickerMode value), the preset value
 * (milliseconds in GMT, or -1 for none) and who hears the answer.
 */
public class DateInputRequest {
    public final Context context;
    public final int type;
    public final double value;
    public final DateTimeListener listener;

    public DateInputRequest(Context context, int type, double value, DateTimeListener listener) {
        this.context = context;
        this.type = type;
        this.value = value;
        this.listener = listener;
    }
}
