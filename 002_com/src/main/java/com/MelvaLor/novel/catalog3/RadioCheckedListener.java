/*
 * Forwards a setting row's radio selection to that row's value listener, keyed by the row's
 * position.
 */
package com.MelvaLor.novel.catalog3;

import android.widget.RadioGroup;

final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final SettingItemView itemView;

    RadioCheckedListener(SettingItemView settingItemView) {
        this.itemView = settingItemView;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkid) {
        // checkid is the id the selected button was given from radioValueIds.
        this.itemView.listener.onValueChanged(this.itemView.position, Integer.valueOf(checkid));
    }
}
