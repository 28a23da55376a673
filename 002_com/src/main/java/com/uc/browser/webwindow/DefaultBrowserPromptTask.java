/*
 * Decides, each time it runs, whether to offer making this browser the default, and if so builds
 * that prompt in the active window. Nothing is shown while the browser already is the default. The
 * show counter and the day stamp of the last showing are read here and written only after a
 * showing, so each run sees the result of the runs before it.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.ac.defaultbrowser.DefaultBrowserManager;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.DialogBuilder;

final class DefaultBrowserPromptTask implements Runnable {
    final WebWindowController2 controller;

    DefaultBrowserPromptTask(WebWindowController2 webWindowController2) {
        this.controller = webWindowController2;
    }

    @Override
    public final void run() {
        boolean shouldShow = true;
        if (!DefaultBrowserManager.getInstance().isDefaultBrowser()) {
            int counter = SettingFlags.getCounter("show_set_default_browser_dialog_times");
            // A counter of -1 takes the first-time path: the prompt waits until the number read
            // from StartAppCount reaches 3.
            if (counter == -1) {
                if (Integer.valueOf(SettingModel.getValueByKey("StartAppCount")).intValue() < 3) {
                    shouldShow = false;
                }
            } else {
                long longValue = SettingFlags.getLongValue("show_set_default_browser_dialog_last_time");
                // days since the prompt was last shown
                longValue = (System.currentTimeMillis() / 86400000) - longValue;
                // Shows after 7 days when shown once, after 21 days when shown twice, and after 30
                // days when shown more often; with 25 days, counter 2 shows and counter 3 waits,
                // while counter 0 never shows.
                if (counter != 1 || longValue < 7) {
                    if (counter != 2 || longValue < 21) {
                        if (counter <= 2 || longValue < 30) {
                            shouldShow = false;
                        }
                    }
                }
            }
        } else {
            shouldShow = false;
        }
        if (shouldShow) {
            ShellWindowHolder preloadController = this.controller.getPreloadController();
            WebWindowController2 webWindowController2 = preloadController.windowController;
            WebWindow window = WebWindowController2.getActiveWindow();
            if (window != null) {
                ResourceManager.getInstance().getResourceStrings();
                String title = ResourceStrings.getString(29);
                String message = ResourceStrings.getString(30);
                DialogBuilder freeMenu = window.getFreeMenu(ShellWindowHolder.SHARE_DIALOG_ID);
                freeMenu.title = title;
                freeMenu.message = message;
                freeMenu.listener = new DefaultBannerListener(preloadController);
                Dialog2 dialog = freeMenu.build();
                if (dialog != null) {
                    window.addFreeMenuItem(dialog);
                }
                // Counter and day stamp advance whenever a window was found, even when building
                // the dialog gave null.
                SettingFlags.increase("show_set_default_browser_dialog_times");
                SettingFlags.setLongValue("show_set_default_browser_dialog_last_time", System.currentTimeMillis() / 86400000);
            }
        }
    }
}
