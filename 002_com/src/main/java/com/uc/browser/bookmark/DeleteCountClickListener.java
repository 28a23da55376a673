/*
 * Forwards clicks on the icon-and-count delete container to the title bar callback's onEdit,
 * ignoring them while the callback is null.
 */
package com.uc.browser.bookmark;

import android.view.View;

final class DeleteCountClickListener implements View.OnClickListener {

	final BookmarkTitleBar titleBar;
	
    DeleteCountClickListener(BookmarkTitleBar titleBar) {
        super();
        this.titleBar = titleBar;
    }

    @Override
    public final void onClick(View v) {
        if(this.titleBar.callback != null) {
            this.titleBar.callback.onEdit();
        }
    }
}
