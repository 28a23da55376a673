/*
 * Makes a tap anywhere on a SettingItemView toggle its check box. The resulting change then
 * reaches the settings listener through SettingCheckListener.
 */
package com.MelvaLor.novel.views;

import android.view.View;

final class SettingItemClickListener implements View.OnClickListener {
    final SettingItemView itemView;

    SettingItemClickListener(SettingItemView settingItemView) {
        this.itemView = settingItemView;
    }

    public final void onClick(View view) {
        SettingItemView settingItemView = this.itemView;
        boolean isChecked = this.itemView.checkBox.isChecked();
        settingItemView.checkBox.setChecked(!isChecked);
    }
}
