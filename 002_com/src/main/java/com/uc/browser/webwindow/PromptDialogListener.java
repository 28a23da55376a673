package com.uc.browser.webwindow;

import com.uc.widget.dialog.PromptListener;

/** The message prompt a page raises: once the user confirms it, no dialog of the window is showing. */
final class PromptDialogListener implements PromptListener {
    final ShellWindowHolder holder;

    PromptDialogListener(ShellWindowHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onPromptInput(String text) {
        holder.dialogShowing = false;
    }
}
