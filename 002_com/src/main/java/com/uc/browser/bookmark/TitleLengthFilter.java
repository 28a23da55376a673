/*
 * Caps input at 200 characters and shows a toast whenever the cap trims an insertion.
 */
package com.uc.browser.bookmark;

import android.text.InputFilter;
import android.text.Spanned;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.toast.ToastManager;

final class TitleLengthFilter extends InputFilter.LengthFilter {
    TitleLengthFilter() {
        super(200);
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        CharSequence filter = super.filter(charSequence, start, end, spanned, dstart, dend);
        // A shorter result means the cap trimmed the text. For example, pasting 10 characters when
        // 195 are kept returns 5, and the toast shows. At 200, a typed character returns an empty
        // result, which also toasts. A null result, where the input is kept whole, shows nothing.
        if (!(charSequence == null || filter == null || charSequence.length() == filter.length())) {
            ResourceManager.getInstance().getCurrent();
            String text = ResourceStrings.getString(406);
            // No toast is shown if the string lookup returns null.
            if (text != null) {
                ToastManager.getInstance().show((byte) 0, text, 0);
            }
        }
        return filter;
    }
}
