/*
 * Handles the buttons and check box of a prompt about one add-on, and each path records an add-on
 * stat keyed by the add-on id. The negative button removes the add-on. The positive button queues
 * a download of the add-on's URL. Checking the box refreshes the add-on state.
 */
package com.uc.browser.webwindow;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.addon.engine.AddonInfo;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.browser.download.DownloadType;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptListener;
import com.uc.widget.prompt.PromptContainer;

final class AddonSpacDialogListener implements PromptListener
{
    final WebWindowController2 window;
    final AddonInfo addonItem;
    
    AddonSpacDialogListener(final WebWindowController2 window, final AddonInfo addonItem) {
        super();
        this.window = window;
        this.addonItem = addonItem;
    }
    
    @Override
    public final void onButtonClick(final PromptContainer dialogController, final int id, final int buttonId) {
        // Negative: removes the add-on by its pluginKey and records "C10". It then closes the
        // dialog, passing the extra false flag that the positive path does not pass.
        if (buttonId == Dialog2.BUTTON_NEGATIVE) {
            WebWindowController2.removeAddon(this.window, this.addonItem.pluginKey);
            StatsModel.addAddonSpacStat(this.addonItem.addonId, "C10");
            dialogController.close(id, true, false);
        }
        else if (buttonId == Dialog2.BUTTON_POSITIVE) {
            // Positive: wraps downloadUrl in a default-type download task and hands it to the
            // shared dispatcher as message 1159 with no delay, then records "C9".
            final Message message = new Message();
            final DownloadTaskInfo downloadTask = new DownloadTaskInfo(this.addonItem.downloadUrl);
            downloadTask.type = DownloadType.DEFAULT;
            message.what = 1159;
            message.obj = downloadTask;
            WebWindowController2.mDispatcher.sendMessage(message, 0L);
            StatsModel.addAddonSpacStat(this.addonItem.addonId, "C9");
            dialogController.close(id, true);
        }
    }
    
    @Override
    public final void onCheckChanged(final int id, final boolean b) {
        // Only checking the box is recorded and triggers a refresh; unchecking does nothing.
        if (b) {
            StatsModel.addAddonSpacStat(this.addonItem.addonId, "C11");
            WebWindowController2.refreshAddonState(this.window);
        }
    }
}
