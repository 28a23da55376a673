package com.uc.widget;

/** Input field types: DEFAULT is a field that takes no picker. */
public final class InputTypes {
    public static final int DEFAULT = DatePickerMode.NONE;

    private InputTypes() {
    }
}
