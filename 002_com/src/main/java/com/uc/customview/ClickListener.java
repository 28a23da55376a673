package com.uc.customview;

/** Told that a light view was clicked. */
public interface ClickListener {
    void onClick(BaseView view);
}
