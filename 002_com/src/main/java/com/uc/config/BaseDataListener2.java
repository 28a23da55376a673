package com.uc.config;

import com.uc.browser.UsItemListener;

/**
 * Told each us item that a UsItemHandler took for it.
 */
public interface BaseDataListener2 extends UsItemListener {
}
