/*
 * Hides its SettingWidget when the close button is tapped; INVISIBLE keeps the widget's space in
 * the layout.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.view.View;

final class WidgetCloseListener implements View.OnClickListener {

    final SettingWidget widget;

    WidgetCloseListener(SettingWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        widget.setVisibility(View.INVISIBLE);
    }

}
