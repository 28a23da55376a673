package com.uc.browser.homepage;

/**
 * A row of the home page's list that opens and closes: the list asks it whether it can open and
 * whether to animate that.
 */
interface ExpandableCard {
    boolean isExpandable();

    boolean shouldAnimateExpand();
}
