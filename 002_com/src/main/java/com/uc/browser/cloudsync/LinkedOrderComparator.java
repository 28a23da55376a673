/*
 * Orders launcher items by column, then row, with nulls first. Items whose column is -1 sort after
 * all placed items and are ordered among themselves by id. ArrangeTask uses this order for folder
 * children in legacy layout, where page is ignored.
 */
package com.uc.browser.cloudsync;

import com.uc.browser.launcher.model.LauncherItem;

import java.util.Comparator;

public final class LinkedOrderComparator implements Comparator {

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
            if (lhs.column == -1 && rhs.column == -1) {
                return lhs.id - rhs.id;
            }
            if (lhs.column == -1) {
                return 1;
            }
            if (rhs.column == -1) {
                return -1;
            }
            if (lhs.column < rhs.column) {
                return -1;
            }
            if (lhs.column == rhs.column) {
                if (lhs.row < rhs.row) {
                    return -1;
                }
                if (lhs.row == rhs.row) {
                    return 0;
                }
            }
            // This is reached when lhs sits in a later column, or in the same column at a later
            // row.
            return 1;
        }
        return 0;
    }
}
