/*
 * Binds named entries to group header rows of a MyVideoListWindow: createView builds a
 * MyVideoHistoryGroupItemView from the window's context, and bindView writes the item's name into
 * the header title.
 */
package com.uc.browser.myvideo;

import android.view.View;

import com.uc.util.list.ListItemBinder;

final class TitleItemAdapter extends ListItemBinder {

    final MyVideoListWindow owner;

    TitleItemAdapter(MyVideoListWindow window) {
        owner = window;
    }

    @Override
    public final void bindView(Object obj, View view) {
        com.uc.browser.myvideo.view.MyVideoNamedItem myVideo = (com.uc.browser.myvideo.view.MyVideoNamedItem) obj;
        com.uc.browser.myvideo.view.MyVideoHistoryGroupItemView groupItemView = (com.uc.browser.myvideo.view.MyVideoHistoryGroupItemView) view;
        String title = myVideo.name;
        // Unlike episode rows, headers carry no selection or edit-mode state, so the title is the
        // only thing set on bind.
        groupItemView.titleText.setText(title);
    }

    @Override
    public final View createView() {
        return new com.uc.browser.myvideo.view.MyVideoHistoryGroupItemView(owner.getContext());
    }

    @Override
    public final Class getDataClass() {
        return com.uc.browser.myvideo.view.MyVideoNamedItem.class;
    }
}
