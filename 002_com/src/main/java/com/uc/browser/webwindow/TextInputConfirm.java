/*
 * Positive-button handler for the page title dialog. It copies the edit box text into
 * ShellWindowHolder.pendingTitle, which TextInputSetup puts back into the box when the dialog is
 * prepared. A blank title shows a toast and returns true. Otherwise the title goes to the active
 * window's web controller and the soft keyboard is hidden.
 */
package com.uc.browser.webwindow;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.toast.ToastManager;

final class TextInputConfirm implements ClickInterceptor {
    TextInputConfirm(ShellWindowHolder shellwindowholder1) {
        shellWindowHolder = shellwindowholder1;
    }

    public final boolean onButtonClick(DialogBuilder2 buider, int i) {
        if (i == DialogBuilder2.positiveButtonId) {
            EditText edittext = (EditText)buider.findViewById(ShellWindowHolder.CONFIRM_BUTTON_ID);
            // The text is stored before the blank check, so even blank text is kept and refilled
            // by TextInputSetup the next time the box is prepared.
            shellWindowHolder.pendingTitle = edittext.getText().toString();
            // trim() makes whitespace-only input blank too; for example, "   " trims to length 0
            // and is rejected.
            if (shellWindowHolder.pendingTitle == null || shellWindowHolder.pendingTitle.trim().length() == 0) {
                ToastManager toastmanager = ToastManager.getInstance();
                ResourceManager resourcemanager = ResourceManager.getInstance();
                resourcemanager.getTheme();
                toastmanager.show((byte)0, ResourceStrings.getString(1180), 0);
                return true;
            }
            WebWindowController2 webwindowcontroller = shellWindowHolder.windowController;
            WebWindow webwindowstate = WebWindowController2.getActiveWindow();
            // Without an active window the title is dropped, but the keyboard is still hidden and
            // false is returned.
            if (webwindowstate != null) {
                webwindowcontroller = shellWindowHolder.windowController;
                if (webwindowstate.webController != null) {
                    // The tab's own event handler is set before setTitle, so it hears the title
                    // change.
                    webwindowstate.webController.setTouchListener(webwindowstate.eventHandler);
                }
                String title = shellWindowHolder.pendingTitle;
                if (webwindowstate.webController != null) {
                	webwindowstate.webController.setPageTitle(title);
                }
            }
            DialogBuilder2 dialogbuilder2 = buider;
            (dialogbuilder2).hideSoftInput();
        }
        return false;
    }

    final ShellWindowHolder shellWindowHolder;
}
