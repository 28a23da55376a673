/*
 * Forwards every check change on a SettingItemView to that item's listener, passing the item's
 * setting id and the box's checked state boxed as a Boolean.
 */
package com.MelvaLor.novel.views;

import android.widget.CompoundButton;

final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingItemView itemView;

    SettingCheckListener(SettingItemView settingItemView) {
        this.itemView = settingItemView;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.itemView.listener.onValueChanged(this.itemView.settingId, this.itemView.checkBox.isChecked());
    }
}
