/*
 * Callback for setting rows that receives the row position and its new value.
 */
package com.MelvaLor.novel.catalog3;

public interface ValueChangeListener {
    void onValueChanged(int i, Object obj);
}
