/*
 * Makes a tap on a whole setting row invert that row's checkbox, so the row acts like the box
 * itself.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final SettingItemView itemView;

    ToggleClickListener(SettingItemView view) {
        this.itemView = view;
    }

    @Override
    public final void onClick(View v) {
        this.itemView.checkBox.setChecked(!this.itemView.checkBox.isChecked());
    }
}
