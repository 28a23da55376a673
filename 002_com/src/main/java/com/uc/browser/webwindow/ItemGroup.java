/*
 * Plain holder for a list of items and a count, linked to the window state manager passed at
 * construction.
 */
package com.uc.browser.webwindow;

import java.util.ArrayList;

final class ItemGroup
{
    public ArrayList items;
    public int count;
    final WindowStateManager owner;
    
    ItemGroup(final WindowStateManager owner) {
        super();
        this.owner = owner;
    }
}
