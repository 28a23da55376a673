package com.uc.widget;

public interface TabSwitchListener {
}
