package com.uc.widget;

import android.content.Context;

/** A floating row of commands, as the page menu names it; see BaseFreeMenu. */
public class MenuPanel extends BaseFreeMenu {
    public MenuPanel(Context context) {
        super(context);
    }
}
