/*
 * Focuses the share editor's text field and puts the cursor at its start; ShareEditView cancels
 * any pending run when it is detached.
 */
package com.uc.browser.ad;

final class FocusRunnable
    implements Runnable
{
    final ShareEditView owner;

    FocusRunnable(ShareEditView owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        this.owner.contentEdit.requestFocus();
        this.owner.contentEdit.setSelection(0);
    }
}
