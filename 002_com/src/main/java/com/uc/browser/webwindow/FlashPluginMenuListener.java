/*
 * Answers the prompt that offers a plugin for a page's content type. The positive button sends
 * message 1203 carrying a request that ties the tab to the mime type and to the plugin id looked
 * up for that type, with auto-install on. Declining, by the negative button or by a user
 * dismissal, records the same Fls_cncl stat.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.PluginModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.upgrade.plugin.PluginRequest;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.prompt.PromptListener;

final class FlashPluginMenuListener implements PromptListener {
    final WebWindowController2 controller;
    final String mimeType;
    final WebWindowController tab;

    FlashPluginMenuListener(WebWindowController2 webWindowController2, WebWindowController webWindowController, String mimeType) {
        this.controller = webWindowController2;
        this.tab = webWindowController;
        this.mimeType = mimeType;
    }

    @Override
    public final void onButtonClick(PromptContainer container, int id, int buttonId) {
        if (Dialog2.positiveButtonId == buttonId) {
            StatsModel.addCustomStats("Fls_set");
            PluginRequest pluginRequest = new PluginRequest();
            pluginRequest.controller = this.tab;
            pluginRequest.mimeType = this.mimeType;
            pluginRequest.pluginId = PluginModel.getPluginIdByMimeType(this.mimeType);
            pluginRequest.autoInstall = true;
            MessageDispatcher.sendMessage(1203, 0, 0, pluginRequest);
        } else if (Dialog2.negativeButtonId == buttonId) {
            StatsModel.addCustomStats("Fls_cncl");
        }
        // Any button ends by dismissing the prompt, after its stat or message.
        container.dismiss(id, true, false);
    }

    @Override
    public final void onDismiss(int id, boolean byUser) {
        // Dismissals not made by the user record nothing.
        if (byUser) {
            StatsModel.addCustomStats("Fls_cncl");
        }
    }
}
