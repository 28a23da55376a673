/*
 * Binds episode entries to history rows of a MyVideoListWindow: createView builds a
 * MyVideoHistoryListView, getDataClass declares EpisodeItem as the handled data, and bindView
 * fills each row from the window's current selection and mode.
 */
package com.uc.browser.myvideo;

import android.view.View;

import com.uc.util.list.ListItemBinder;

final class EpisodeItemAdapter extends ListItemBinder {

    final MyVideoListWindow owner;

    EpisodeItemAdapter(MyVideoListWindow window) {
        owner = window;
    }

    @Override
    public final void bindView(Object obj, View view) {
        com.uc.browser.myvideo.view.EpisodeItem episodeitem = (com.uc.browser.myvideo.view.EpisodeItem) obj;
        com.uc.browser.myvideo.view.MyVideoHistoryListView historylistview = (com.uc.browser.myvideo.view.MyVideoHistoryListView) view;
        com.uc.browser.myvideo.view.MyVideoHistoryItemView historyitem = (com.uc.browser.myvideo.view.MyVideoHistoryItemView) historylistview
                .getItemView();
        String title = episodeitem.title;
        historyitem.titleText.setText(title);
        String subtitle = episodeitem.subtitle;
        historyitem.timeText.setText(subtitle);
        MyVideoListWindow mvlistwindow = owner;
        MyVideoListWindow mvlistwindow2 = owner;
        // Selection is looked up by the key MyVideoListWindow.buildItemKey derives from the
        // episode, so a row shows as selected only while the window holds that key.
        boolean flag = mvlistwindow.isItemSelected(MyVideoListWindow.buildItemKey(episodeitem));
        historylistview.setSelected(flag);
        // A window mode other than NORMAL or EDIT calls neither branch, so the view's previous
        // edit flag is left unchanged.
        if (owner.windowMode == ListMode.NORMAL) {
            historylistview.setEditMode(false);
        } else if (owner.windowMode == ListMode.EDIT) {
            historylistview.setEditMode(true);
        }
    }

    @Override
    public final View createView() {
        return new com.uc.browser.myvideo.view.MyVideoHistoryListView(owner.getContext());
    }

    @Override
    public final Class getDataClass() {
        return com.uc.browser.myvideo.view.EpisodeItem.class;
    }
}
