package com.uc.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows a page's sub-window, its web view filling the dialog; the page may close it as it would
 * a confirm dialog.
 */
public class WebViewDialog extends ConfirmDialog {
    public WebViewDialog(Context context, View webView) {
        super(context);
        builder.setCanceledOnTouchOutside(true);
        builder.addCenteredRow().addView(webView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
}
