package com.uc.widget.datepicker;

/** Told the date and time the user picked, as milliseconds since 1970 in GMT. */
public interface DateTimeListener {
    void onDateTimeSet(double value);
}
