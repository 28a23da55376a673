/*
 * Handles a prompt with a checkable item: checking the item records a statistic. The positive
 * button sends message 1685 carrying "TaskWifiOnly" with no delay.
 */
package com.uc.browser.download;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptListener;

final class WifiOnlyChangeCallback implements PromptListener {
    @Override
    public final void onCheckChanged(int index, boolean checked) {
        if (checked) {
            StatsModel.addCustomStats("knnowf_12");
        }
    }

    @Override
    public final void onButtonClick(PromptContainer dialog, int which, int id) {
        if (id == Dialog2.BUTTON_POSITIVE) {
            Message message = new Message();
            message.what = 1685;
            message.obj = "TaskWifiOnly";
            MessageDispatcher messageDispatcher = DownloadConfig.mDispatcher;
            MessageDispatcher.send(message, 0L);
        }
        // Every button click, positive or not, unchecks the item at index which, so the box is
        // reset after each click.
        dialog.setChecked(which, false);
    }
}
