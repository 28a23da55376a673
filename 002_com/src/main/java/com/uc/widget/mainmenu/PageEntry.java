/*
 * Per-page tab data: a title used as the tab label, or else a custom view.
 */
package com.uc.widget.mainmenu;

import android.view.View;

final class PageEntry {
    final MenuPages owner;
    String title = null;
    View view;

    public PageEntry(MenuPages menuPages, View view) {
        this.owner = menuPages;
        this.view = view;
    }
}
