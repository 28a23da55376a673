/*
 * Data item of type 12 whose children ItemMapBuilder turns into top, middle and bottom rows of one
 * group. addChild creates the list on first use and marks each child as having a parent.
 */
package com.uc.browser.account;

import java.util.ArrayList;
import java.util.List;

public final class GroupDataItem extends DataItem {
    List children = null;

    public GroupDataItem() {
        super();
        this.type = 12;
    }

    public final void addChild(DataItem item) {
        if (hasParent) {
            throw new IllegalStateException("The specified data child already has a parent. "
                    + "You must call removeItem() on the child's parent first.");
        }
        if (children == null) {
            children = new ArrayList();
        }
        // The child is marked so it carries the flag that addChild checks.
        item.hasParent = true;
        children.add(item);
    }

}
