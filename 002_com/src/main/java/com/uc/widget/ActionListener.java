package com.uc.widget;

/** Told that the user asked for the widget's one action. */
public interface ActionListener {
    void onAction();
}
