package com.uc.widget;

public interface OnSeekChangeListener {
}
