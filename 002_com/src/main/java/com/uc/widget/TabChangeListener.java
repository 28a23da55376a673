package com.uc.widget;

/** Told when a TabWidget's tab is clicked and when its current tab changes (new, previous). */
public interface TabChangeListener {
    void onTabClicked(int index);

    void onTabChanged(int index, int previousIndex);
}
