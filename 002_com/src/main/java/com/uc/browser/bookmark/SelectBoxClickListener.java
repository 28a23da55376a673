/*
 * Toggles the select box's selected state and tells the title bar callback the new state.
 */
package com.uc.browser.bookmark;

import android.view.View;

final class SelectBoxClickListener implements View.OnClickListener {

	final BookmarkTitleBar titleBar;
	
    SelectBoxClickListener(BookmarkTitleBar titleBar) {
        super();
        this.titleBar = titleBar;
    }

    @Override
    public final void onClick(View v) {
        boolean selected = v.isSelected();
        v.setSelected(!selected);
        // postInvalidate requests a redraw so the new selected look appears.
        v.postInvalidate();
        if(this.titleBar.callback != null) {
            this.titleBar.callback.setChecked(v.isSelected());
        }
    }
}
