package com.uc.widget;

public interface TabChangeListener {
}
