package com.uc.widget;

/** Told each new value of a SliderView as the user drags it. */
public interface OnSliderChangeListener extends SliderListener {
}
