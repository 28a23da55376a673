package com.uc.browser.myvideo;

import android.view.View;
import android.widget.AdapterView;

import com.uc.browser.myvideo.view.VideoDownloadViewItemData;

/**
 * Forwards a click on a cached episode to the cache window, with that row's data.
 */
final class CacheItemClickListener implements AdapterView.OnItemClickListener {
    final MyVideoCacheContentView owner;

    CacheItemClickListener(MyVideoCacheContentView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (position >= 0 && position < owner.getItems().size() && owner.listener != null)
            owner.listener.onItemClicked((VideoDownloadViewItemData) owner.getItems().get(position));
    }
}
