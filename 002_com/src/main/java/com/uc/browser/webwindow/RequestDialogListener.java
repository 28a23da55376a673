/*
 * Closes a prompt on every click. When the prompt id matches the stored request code and the
 * positive button was pressed, it first sends message 1050 through the shared dispatcher.
 */
package com.uc.browser.webwindow;

import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptListener;
import com.uc.widget.prompt.PromptContainer;

final class RequestDialogListener implements PromptListener
{
    final WebWindowController2 window;
    final int requestCode;
    
    RequestDialogListener(WebWindowController2 window, int _requestCode) {
        super();
        this.requestCode = _requestCode;
        this.window = window;
    }
    
    @Override
    public final void onButtonClick(final PromptContainer dialogController, final int id, final int buttonId) {
        if (id == this.requestCode && buttonId == Dialog2.BUTTON_POSITIVE) {
            WebWindowController2.mDispatcher.sendMessage(1050, 0L);
        }
        // The close runs even for a different id or a negative button, with both flags false.
        dialogController.close(id, false, false);
    }
    
    @Override
    public final void onCheckChanged(final int n, final boolean b) {
    }
}
