package com.uc.customview;

/** A view that tells which of its parts is at a point, or null for none. */
public interface HitTarget {
    BaseView hitTest(int x, int y);
}
