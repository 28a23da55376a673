package com.uc.browser.addon.shortcut;

import com.MelvaLor.jnibridge.ModelAgentListener;

/**
 * When the addon model (35) reports a change, the shortcut panel shows the addons again.
 */
public final class ShortcutModelListener implements ModelAgentListener {
    @Override
    public void onNotify(int modelId, int msgId, Object data) {
        if (modelId == 35 && ShortcutPanelHost.instance != null)
            ShortcutPanelHost.instance.panel.refresh();
    }
}
