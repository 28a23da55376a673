package com.uc.widget;

/** Told each new progress of a ProgressSlider as the user drags it. */
public interface OnProgressChangeListener {
    void onProgressChanged(int progress);
}
