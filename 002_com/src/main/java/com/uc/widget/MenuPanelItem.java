package com.uc.widget;

/** An entry of a MenuPanel: its label and its command id. */
public class MenuPanelItem extends FreeMenuItem {
    public MenuPanelItem(String title, int id) {
        super(title, id);
    }
}
