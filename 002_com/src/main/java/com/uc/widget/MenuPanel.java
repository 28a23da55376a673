package com.uc.widget;

import android.content.Context;

import com.uc.widget.menu.panel.MenuItem;

/** A floating row of commands, as the page menu names it; see BaseFreeMenu. */
public class MenuPanel extends BaseFreeMenu {
    /** The row that holds the commands: the panel itself. */
    public final MenuPanel itemBar = this;

    public MenuPanel(Context context) {
        super(context);
    }

    /** The command at this position (dividers not counted), or null. */
    public MenuItem getItem(int position) {
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof MenuItem) {
                if (index == position) {
                    return (MenuItem) getChildAt(i);
                }
                index++;
            }
        }
        return null;
    }
}
