/*
 * Turns adapter selection changes into expanding or collapsing a group of the home page list.
 * Selecting a group stops scrolling, expands it through the list's connector, scrolls its web row
 * back to the top, starts the expand animation and sets the card's tab priority to LOW;
 * HomepageListView.onExpandAnimationEnd later sets it back to NORMAL. Deselecting a group
 * collapses it and posts a DelayedTaskRunnable that hides the keyboard 300 ms later.
 */
package com.uc.browser.homepage;

import android.view.View;

import com.uc.widget.listview.ExpandableListConnector;
import com.uc.widget.listview.ExpandableListView;
import com.uc.widget.listview.GroupPosition;
import com.uc.widget.listview.OnGroupExpandListener;
import com.uc.widget.listview.PositionInfo;

final class GroupExpandListener implements SelectionListener {
    final HomepageListView homePage;
    GroupExpandListener(HomepageListView p_homepage) {
        homePage = p_homepage;
    }

    @Override
    public final void onSelectionChanged(int position, boolean select, boolean isUserOperate) {
        if (select) {
            ExpandableListView listView = homePage;

            listView.stopScroll();
            listView.layoutLocked = false;

            ExpandableListConnector listConnector = listView.connector;
            // The PositionInfo is recycled as soon as expand has used it, so it must not be read
            // after the recycle call.
            PositionInfo metadata = listConnector.findPosition(GroupPosition.obtain(2, position, -1, -1));

            listConnector.expand(metadata);

            metadata.recycle();

            View groupView = listView.connector.viewCache.getGroupView(position);

            homePage.resetGroupScroll(position);
            boolean b = true;
            boolean animateExpanding = b;
            // The true passed here is only a default: HomepageListView.startExpandAnimation lets
            // an ExpandableCard row decide for itself whether to animate.
            homePage.startExpandAnimation(groupView, 35, animateExpanding);

            if (listView.groupExpandListener != null) {
                OnGroupExpandListener expandedListener = listView.groupExpandListener;
            }

            HomeCardHolder widgetController = homePage.getWidgetController();

            if (widgetController != null && widgetController.webWindow != null) {
                widgetController.webWindow.getTabState();
                widgetController.webWindow.getTabState().setPriority("LOW");
            }
        } else {
            homePage.collapseGroup(position, isUserOperate);
            homePage.postDelayed(new DelayedTaskRunnable(homePage), 300L);
        }
    }
}
