/*
 * Callback that receives a setting id and that setting's new value from a setting row.
 */
package com.MelvaLor.novel.views;

public interface OnSettingChangedListener {
    void onValueChanged(int i, Object obj);
}
