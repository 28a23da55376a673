package com.uc.browser.addon.shortcut;

import java.util.ArrayList;

/**
 * Gives the shortcut panel its items and hears what the user does in it.
 */
public interface ShortcutDataProvider {
    ArrayList<ShortcutItemInfo> getItems();

    /** The panel starts or ends its show (show true) or hide animation. */
    void onPanelAnimation(boolean show, boolean start);

    /** An item was clicked; the panel hides and then hands it to onItemSelected. */
    void onItemClick();

    void onItemSelected(ShortcutItemInfo item);

    /** A button of the panel, by id: 1000 add, 1001 manage, 1002 to 1006 the account region. */
    void onItemClick(int id);
}
