/*
 * Handles button clicks in the quality dialog that MyVideoCacheWindow2.onQualityItemClick builds.
 * Each of the owner's three option ids sets the matching cache quality in MyVideoCacheManager, and
 * the owner's views are then refreshed.
 */
package com.uc.browser.myvideo;

import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class QualityDialogListener implements ClickInterceptor {

    final MyVideoCacheWindow2 owner;

    QualityDialogListener(MyVideoCacheWindow2 window) {
        super();
        this.owner = window;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int btnId) {
        // Cancel only dismisses the dialog. Any other id, matched or not, refreshes and dismisses,
        // and true is always returned.
        if (btnId == owner.normalOptionId) {
            MyVideoCacheManager.setNormalQuality();
        } else if (btnId == owner.highOptionId) {
            MyVideoCacheManager.setHighQuality();
        } else if (btnId == owner.superHighOptionId) {
            MyVideoCacheManager.setSuperHighQuality();
        } else if (btnId == DialogBuilder2.negativeButtonId) {
            dialog.dismiss();
            return true;
        }

        owner.refreshViews();
        dialog.dismiss();
        return true;
    }
}
