/*
 * Toggles the soft keyboard through InputMethodManager with no show flags; ShareEditView removes
 * any pending post of it on detach.
 */
package com.uc.browser.ad;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable
    implements Runnable
{
    final ShareEditView owner;

    ShowKeyboardRunnable(ShareEditView owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        ((InputMethodManager)this.owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
