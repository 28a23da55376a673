package com.uc.browser.ad;

import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable
    implements Runnable
{
    final ShareEditView owner;

    ShowKeyboardRunnable(ShareEditView paramShareEditView)
    {
        this.owner = paramShareEditView;
    }

    /**
     * Toggles the soft keyboard with show flags 0 and hide flag 1 (HIDE_IMPLICIT_ONLY).
     */
    public final void run()
    {
        ((InputMethodManager)this.owner.getContext().getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
