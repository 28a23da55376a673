package com.uc.widget;

public interface OnProgressChangeListener {
}
