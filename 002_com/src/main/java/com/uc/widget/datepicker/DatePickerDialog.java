package com.uc.widget.datepicker;

import android.content.Context;

/** The date dialog of a DateTimePicker. */
public class DatePickerDialog extends android.app.DatePickerDialog {
    final DateTimePicker owner;

    public DatePickerDialog(DateTimePicker owner, Context context, OnDateSetListener listener, int year, int month,
            int day) {
        super(context, listener, year, month, day);
        this.owner = owner;
    }
}
