package com.uc.widget.dialog;

/** Told which of a two-choice dialog's buttons was clicked. */
public interface ChoiceListener {
    void onPositive();

    void onNegative();
}
