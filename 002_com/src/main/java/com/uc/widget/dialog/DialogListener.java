package com.uc.widget.dialog;

/**
 * Told how far the user goes through an add-on recommendation: stage one when the download is
 * accepted, stage two when the details are asked for, skip when the dialog is left.
 */
public interface DialogListener {
    void onStageOne();

    void onStageTwo();

    void onStageSkip();
}
