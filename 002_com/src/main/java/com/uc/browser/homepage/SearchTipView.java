package com.uc.browser.homepage;

import android.content.Context;
import android.widget.TextView;

import com.uc.framework.resources.ResourceStrings;

/**
 * A one-line search tip among the home page's cards; the cards' rebuild takes it out.
 */
final class SearchTipView extends TextView {
    SearchTipView(Context context, String tip) {
        super(context);
        setSingleLine();
        setText(tip);
        setTextColor(ResourceStrings.getColor("homepage_foldingbar_textcolor_normal"));
    }
}
