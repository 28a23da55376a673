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
	    // Sends the panel's selected set and current index to the controller. Does nothing without
	    // a panel or without a selected set.
	    if (null != owner.dramaPanel) {
            Set<Integer> objects = owner.dramaPanel.getSelectedSet();
            if (null != objects) {
                int currentSelectionId = owner.dramaPanel.getSelectedIndex();
                VideoControllerView.notifySelectionChanged(owner, objects, currentSelectionId);
            }
        }
    }
}
