package com.uc.widget.datepicker;

public class InputTypeMapping {
}
