/*
 * Posted by DirChoiceSelectListener after it clears all rows; marks the chosen row selected and
 * invalidates the dialog's list container so the highlight is redrawn.
 */
package com.uc.browser.bookmark;

import com.uc.customview.BaseView;

final class SelectHighlightTask implements Runnable {

    final DirChoiceSelectListener parent;
    final BaseView view;
    
    SelectHighlightTask(DirChoiceSelectListener parent, BaseView view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public final void run() {
        view.setSelect(true);
        parent.dialog.titleView.invalidate();
    }
}
