package com.uc.widget;

/** Told when a TabWidget's tab is clicked, when its pages move and when its current tab changes. */
public interface TabChangeListener {
    void onTabClicked(int index);

    void onTabChanged(int index, int previousIndex);

    /** The pages moved: the tab now mostly shown and how far past it, in pixels. */
    void onTabScrolled(int index, int offset);
}
