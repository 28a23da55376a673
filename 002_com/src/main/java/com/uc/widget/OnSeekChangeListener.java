package com.uc.widget;

/** Told each new value of a SeekBarEx as the user moves it. */
public interface OnSeekChangeListener {
    void onSeekChanged(int progress);
}
