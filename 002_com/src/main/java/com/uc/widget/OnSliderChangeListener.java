package com.uc.widget;

public interface OnSliderChangeListener {
}
