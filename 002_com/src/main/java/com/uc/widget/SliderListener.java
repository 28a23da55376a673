package com.uc.widget;

public interface SliderListener {
}
