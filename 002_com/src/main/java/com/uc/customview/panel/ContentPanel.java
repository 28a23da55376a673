package com.uc.customview.panel;

import android.content.Context;

/** A panel whose content is one light view. */
public class ContentPanel extends BasePanel {
    public ContentPanel(Context context) {
        super(context);
    }
}
