package com.uc.framework;

/**
 * The host of a window, as the window's listener types extend it.
 */
public interface BaseWindowCallback {
}
