package com.uc.customview;

/** Told that a light view was clicked. */
public interface ViewClickListener extends ClickListener {
}
