package com.uc.browser.webwindow;

import com.uc.browser.ac.defaultbrowser.DefaultBrowserManager;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.prompt.PromptListener;

/**
 * The banner asking to make this the default browser: the positive button starts the default
 * browser flow again; either button closes the banner.
 */
final class DefaultBannerListener implements PromptListener {
    final ShellWindowHolder holder;

    DefaultBannerListener(ShellWindowHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onButtonClick(PromptContainer container, int id, int buttonId) {
        if (buttonId == Dialog2.positiveButtonId) {
            DefaultBrowserManager.getInstance().setEnabled(true);
        }
        container.dismiss(id, true, false);
    }
}
