/*
 * Fills the prompt text from resource string 1449, putting the window's app name in place of
 * "[spstr1]", and hands the rest to an icon load task.
 */
package com.uc.browser.webwindow;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.prompt.DialogBuilder;

/**
 * Builds the add-app prompt (ADD_APP_PROMPT_ID) on the current window and marks it as prompted.
 */
final class SettingsRefreshTask implements Runnable
{
    final WebWindowController2 window;
    
    SettingsRefreshTask(WebWindowController2 window) {
        super();
        this.window = window;
    }
    
    @Override
    public final void run() {
        final WebWindowController2 window = this.window;
        ResourceManager.getInstance().trimCache();
        // The prompt comes from the active window, which need not be the window held here, whose
        // app name and title fill it.
        final DialogBuilder freeMenu = WebWindowController2.getActiveWindow().getFreeMenu(WebWindowController2.ADD_APP_PROMPT_ID);
        freeMenu.message = ResourceStrings.getString(1449).replace("[spstr1]", window.mAppName);
        freeMenu.positiveText = ResourceStrings.getString(714);
        freeMenu.listener = new CaisDialogListener(window);
        // The icon task gets the prompt and the last title. onCaisPrompted is called right after
        // the task is started.
        new IconLoadTask(window, freeMenu).execute(new String[] { window.lastTitle });
        WebWindowController2.onCaisPrompted(this.window);
    }
}
