/*
 * Forwards a setting row's checkbox changes to that row's value listener, keyed by the row's
 * position.
 */
package com.MelvaLor.novel.catalog3;

import android.widget.CompoundButton;

final class CheckBoxCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingItemView itemView;

    CheckBoxCheckedListener(SettingItemView settingItemView) {
        this.itemView = settingItemView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Sends the box's current state, boxed as a Boolean.
        this.itemView.listener.onValueChanged(this.itemView.position, Boolean.valueOf(this.itemView.checkBox.isChecked()));
    }
}
