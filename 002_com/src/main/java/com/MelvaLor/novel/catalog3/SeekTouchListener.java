/*
 * On ACTION_UP (1), saves the slider's brightness and records a stats event. It returns false so
 * the slider still handles every touch itself.
 */
package com.MelvaLor.novel.catalog3;

import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.model.StatsModel;

final class SeekTouchListener implements View.OnTouchListener {

    final SettingPanel panel;

    SeekTouchListener(SettingPanel panelPara) {
        super();
        this.panel = panelPara;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (1 == event.getAction()) {
            // 保存
            panel.saveBrightness();
            // 统计
            StatsModel.addCustomStats("ksb_c_5");
        }
        return false;
    }
}
