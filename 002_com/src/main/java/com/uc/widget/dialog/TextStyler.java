package com.uc.widget.dialog;

public class TextStyler {
}
