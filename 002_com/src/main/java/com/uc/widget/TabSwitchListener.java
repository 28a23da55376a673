package com.uc.widget;

/** Told before and after a TabWidget switches tabs (new, previous). */
public interface TabSwitchListener {
    void onTabChanging(int index, int previousIndex);

    void onTabChanged(int index, int previousIndex);
}
