/*
 * Forwards a radio selection in a SettingItemView to its listener, passing the setting id and the
 * checked button's id, which the item took from its id array.
 */
package com.MelvaLor.novel.views;

import android.widget.RadioGroup;

final class SettingRadioListener implements RadioGroup.OnCheckedChangeListener {
    final SettingItemView itemView;

    SettingRadioListener(SettingItemView settingItemView) {
        this.itemView = settingItemView;
    }

    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        this.itemView.listener.onValueChanged(this.itemView.settingId, i);
    }
}
