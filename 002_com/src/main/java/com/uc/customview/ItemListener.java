package com.uc.customview;

/** Told that a list's items changed. */
public interface ItemListener {
}
