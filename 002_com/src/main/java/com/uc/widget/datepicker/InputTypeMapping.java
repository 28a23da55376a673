package com.uc.widget.datepicker;

/**
 * For each DatePickerMode value less one, the picker case it opens: 1 date, 2 date and time,
 * 3 local date and time, 4 time, 5 month, 6 week, 0 none.
 */
public final class InputTypeMapping {
    public static final int[] ORDINALS = new int[] {1, 2, 3, 5, 4, 6, 0};

    private InputTypeMapping() {
    }
}
