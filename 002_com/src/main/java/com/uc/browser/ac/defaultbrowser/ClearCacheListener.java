/*
 * Handles a prompt's switch and button callbacks. Only turning the switch on is counted, and
 * turning it off records nothing. Every button click ends by dismissing the dialog, so a cancel or
 * any other button just closes it without side effects.
 */
package com.uc.browser.ac.defaultbrowser;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.prompt.PromptListener;

/**
 * Listener for a tip popup owned by LocaleTipsManager. On confirm it records stats, sends message
 * 1520 carrying position to the settings controller and hides the tip.
 */
final class ClearCacheListener implements PromptListener {
    /**
     * Set once at construction and sent unchanged as arg1 of the dispatched message.
     */
    final int position;
    final LocaleTipsManager owner;

    ClearCacheListener(LocaleTipsManager mgr, int position) {
        this.owner = mgr;
        this.position = position;
    }

    @Override
    public final void onSwitch(int buttonId, boolean isChecked) {
        if (isChecked) {
            StatsModel.addCustomStats("bl_3");
        }
    }

    @Override
    public final void onButtonClick(PromptContainer dialog, int stateId, int buttonId) {
        if (Dialog2.confirmButtonId == buttonId) {
            StatsModel.addCustomStats("bl_2");
            // Persists the counter just added, before the message is sent.
            StatsModel.saveData();
            // Message.obtain takes a Message from Android's shared pool rather than allocating a
            // new one.
            Message message = Message.obtain();
            message.what = 1520;
            message.arg1 = this.position;
            MessageDispatcher.sendMessage(message);
            LocaleTipsManager.hideTip(this.owner);
        }
        // Runs for every button, confirm or not, so the prompt always closes after a click.
        dialog.dismiss(stateId, false, false);
    }
}
