/*
 * Answers the image prompt through the controller's dispatch helper; any dismissal drops the
 * helper's pending state.
 */
package com.uc.browser.webwindow;

import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.prompt.PromptListener;

final class ImageMenuListener implements PromptListener {
    final WebWindowController2 controller;

    ImageMenuListener(WebWindowController2 webWindowController2) {
        this.controller = webWindowController2;
    }

    @Override
    public final void onDismiss(int id, boolean byUser) {
        if (this.controller.mDispatchHelper != null) {
            this.controller.mDispatchHelper.pendingState = null;
        }
    }

    @Override
    public final void onButtonClick(PromptContainer container, int id, int buttonId) {
        // Only the positive button acts, and only when a helper exists; with the picture viewer
        // open in the active window it restores hidden pages instead of dispatching the pending
        // state.
        if (Dialog2.positiveButtonId == buttonId && this.controller.mDispatchHelper != null) {
            WebWindow window = WebWindowController2.getActiveWindow();
            if (window != null && window.pictureViewerActive) {
                this.controller.mDispatchHelper.restoreHiddenPages();
            } else {
                this.controller.mDispatchHelper.dispatchPendingState();
            }
        }
        // Unlike the other prompts here, the second dismiss flag is false.
        container.dismiss(id, false, false);
    }
}
