package com.uc.widget;

public class DatePickerMode {
}
