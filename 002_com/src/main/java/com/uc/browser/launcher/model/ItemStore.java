package com.uc.browser.launcher.model;

import java.util.ArrayList;

/**
 * The launcher grid's items and the changes made to them; LauncherModel keeps them, and
 * GroupedItemStore keeps them grouped by screen on top of it.
 */
public interface ItemStore {
    void copyPosition(LauncherItem src, LauncherItem dst);

    void deleteItem(LauncherItem item);

    void addItem(LauncherItem item);

    void removeItem(LauncherItem item, boolean fromDb);

    void moveItem(LauncherItem item, int oldScreen, boolean updateGroups);

    void removeScreen(int screenIdx);

    void sortScreen(int screenIdx);

    void updateItem(LauncherItem item, int x, int y, int flags);

    ArrayList getItems();

    boolean restore();

    void setItems(ArrayList items);
}
