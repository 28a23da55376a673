/*
 * Orders launcher items by sortPage, then by sortKey, both ascending, with nulls first. LoadTask
 * sorts loaded items and folder children with it. Example: sortPage 1 with key 2000000 comes
 * before sortPage 2 with key 1000000.
 */
package com.uc.browser.cloudsync;

import com.uc.browser.launcher.model.LauncherItem;

import java.util.Comparator;

public final class SlotOrderComparator implements Comparator {

    @Override
    public final int compare(Object object1, Object object2) {
        LauncherItem lhs = (LauncherItem) object1;
        LauncherItem rhs = (LauncherItem) object2;
        if (lhs != null || rhs != null) {
            if (lhs == null) {
                return -1;
            }
            if (rhs == null) {
                return 1;
            }
            if (lhs.sortPage < rhs.sortPage) {
                return -1;
            }
            if (lhs.sortPage == rhs.sortPage) {
                if (lhs.sortKey < rhs.sortKey) {
                    return -1;
                }
                if (lhs.sortKey == rhs.sortKey) {
                    return 0;
                }
            }
            return 1;
        }
        return 0;
    }
}
