package com.uc.widget.datepicker;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.SimpleTimeZone;

/**
 * Asks the user for a date and time for a page's input field. Mode 2 asks for a date, mode 1 for
 * a date and then a time, mode 3 for a time; the answer goes to the request's listener as
 * milliseconds in GMT.
 */
public class DateTimePicker implements android.app.DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {
    public final Context context;
    public final DateInputRequest request;
    public int mode;
    public DatePickerDialog dialog;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;

    public DateTimePicker(Context context, DateInputRequest request, int year, int month, int day, int hour,
            int minute) {
        this.context = context;
        this.request = request;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public void showTimePicker() {
        new TimePickerDialog(context, this, hour, minute, true).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        if (mode == 1) {
            showTimePicker();
        } else {
            deliver();
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        deliver();
    }

    /** The picked moment in milliseconds, read in GMT as the page's values are. */
    public double getValue() {
        Calendar calendar = Calendar.getInstance(new SimpleTimeZone(0, "GMT"));
        calendar.clear();
        if (mode == 3) {
            calendar.set(1970, Calendar.JANUARY, 1, hour, minute);
        } else if (mode == 2) {
            calendar.set(year, month, day);
        } else {
            calendar.set(year, month, day, hour, minute);
        }
        return calendar.getTimeInMillis();
    }

    private void deliver() {
        if (request != null && request.listener != null) {
            request.listener.onDateTimeSet(getValue());
        }
    }
}
