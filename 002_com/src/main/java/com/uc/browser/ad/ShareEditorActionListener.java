/*
 * Hides the soft keyboard when the text field reports the Done action, which ShareEditView sets as
 * its IME option. Returning true marks Done as handled; any other action returns false, so the
 * default handling still runs.
 */
package com.uc.browser.ad;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.uc.framework.SoftInputHelper;

final class ShareEditorActionListener
    implements TextView.OnEditorActionListener
{
    final ShareEditView owner;

    ShareEditorActionListener(ShareEditView owner)
    {
        this.owner = owner;
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean bool = false;
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            ShareEditView editView = this.owner;
            Context context = editView.getContext();
            SoftInputHelper.hideSoftInput(context, editView);
            bool = true;
        }
        return bool;
    }
}
