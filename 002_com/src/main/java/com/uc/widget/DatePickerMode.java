package com.uc.widget;

/** The kinds of date and time input field a page can ask a picker for. */
public final class DatePickerMode {
    public static final int DATE = 1;
    public static final int DATETIME = 2;
    public static final int LOCAL = 3;
    public static final int MONTH = 4;
    public static final int TIME = 5;
    public static final int WEEK = 6;
    public static final int NONE = 7;

    private DatePickerMode() {
    }
}
