/*
 * Forwards clicks on the text delete button to the title bar callback's onEdit, doing nothing
 * while no callback is set.
 */
package com.uc.browser.bookmark;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {

	final BookmarkTitleBar titleBar;
	
    DeleteClickListener(BookmarkTitleBar titleBar) {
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
