/*
 * Handles button clicks in the storage choice dialog that MyVideoCacheWindow2.onStorageItemClick
 * builds. The owner's cacheItemId selects primary storage and its clearAllItemId selects secondary
 * storage in MyVideoCacheManager, and then the owner's views are refreshed.
 */
package com.uc.browser.myvideo;

import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class ClearDialogListener implements ClickInterceptor {

    final MyVideoCacheWindow2 owner;

    ClearDialogListener(MyVideoCacheWindow2 window) {
        super();
        this.owner = window;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int btnId) {

        // Cancel only dismisses the dialog. Any other id, matched or not, refreshes the owner and
        // then dismisses. True is always returned.
        if (btnId == owner.cacheItemId) {
            MyVideoCacheManager.selectPrimaryStorage();
        } else if (btnId == owner.clearAllItemId) {
            MyVideoCacheManager.selectSecondaryStorage();
        } else if (btnId == DialogBuilder2.negativeButtonId) {
            dialog.dismiss();
            return true;
        }

        owner.refreshViews();
        dialog.dismiss();
        return true;
    }
}
