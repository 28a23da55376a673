/*
 * Receives toolbar item clicks and parameterless long presses from the container.
 */
package com.uc.widget.toolbar;

public interface ItemActionListener {
    void onItemClick(ToolbarItem item);
    void onItemLongClick(); 
}
