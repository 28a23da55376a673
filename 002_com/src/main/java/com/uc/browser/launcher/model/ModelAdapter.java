/*
 * Converts a store to the requested form: mode 1 returns the plain LauncherModel, unwrapping a
 * GroupedItemStore, and mode 2 wraps a LauncherModel in a freshly rebuilt GroupedItemStore. A
 * store already in the requested form comes back unchanged, and any other store or mode gives
 * null.
 */
package com.uc.browser.launcher.model;

public final class ModelAdapter {
    public static ItemStore adapt(ItemStore store, int mode) {
        if (mode == 1) {
            if (store instanceof LauncherModel) return store;
            if (store instanceof GroupedItemStore) {
                return ((GroupedItemStore) store).delegate;
            }
            return null;
        } else if (mode == 2) {
            if (store instanceof LauncherModel) {
                GroupedItemStore result = new GroupedItemStore(store);
                result.rebuild();
                return result;
            }
            if (store instanceof GroupedItemStore) return store;
            return null;
        }
        return null;
    }
}
