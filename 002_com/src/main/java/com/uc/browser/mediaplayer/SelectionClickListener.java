package com.uc.browser.mediaplayer;

import android.view.View;

import java.util.Set;

final class SelectionClickListener implements View.OnClickListener {
    final VideoControllerView owner;

    SelectionClickListener(VideoControllerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
	    // Opens the quality menu with the qualities on offer and the current one. Does nothing
	    // without a data source or without a quality set.
	    if (null != owner.mDataSource) {
            Set objects = owner.mDataSource.getQualitySet();
            if (null != objects) {
                VideoQuality current = owner.mDataSource.getQuality();
                VideoControllerView.showQualityMenu(owner, objects, current);
            }
        }
    }
}
