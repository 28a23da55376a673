package com.uc.widget;

/** An entry of a floating menu: its label and its command id. */
public class FreeMenuItem {
    public final String title;
    public final int id;

    public FreeMenuItem(String title, int id) {
        this.title = title;
        this.id = id;
    }
}
