/*
 * Forwards background colour radio selections to the panel's PageCallback. It forwards them only
 * while panel.ignoreCheck is true, and selectColor clears that flag around its own check call.
 */
package com.MelvaLor.novel.catalog3;

import android.widget.RadioGroup;

final class ColorGroupListener implements
	android.widget.RadioGroup.OnCheckedChangeListener {

    final SettingPanel panel;

    ColorGroupListener(SettingPanel panelPara) {
        super();
        panel = panelPara;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (panel.ignoreCheck) {
            panel.callback.onBgColorChanged(checkedId);
        }
    }
}
