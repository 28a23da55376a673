package com.uc.widget;

public interface ScrollChangeListener {
}
