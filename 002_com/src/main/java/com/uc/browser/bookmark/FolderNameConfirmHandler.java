/*
 * Handles the confirm button of a dialog with a single name field, ignoring every other button by
 * returning false. A non-empty name is passed to BookmarkWindow.showWebAppShortcutDialog together
 * with the url, iconBmp, iconPath and isWebAppShortCut entries of the dialog's tag Bundle, and
 * then the dialog closes. An empty name shows a toast and leaves the dialog open.
 */
package com.uc.browser.bookmark;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.uc.framework.resources.ResourceManager;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.toast.ToastManager;

final class FolderNameConfirmHandler implements ClickInterceptor {
    final BookmarkWindow owner;
    FolderNameConfirmHandler(BookmarkWindow window) {
        owner = window;
    }
    @Override
    public boolean onButtonClick(DialogBuilder2 dialog, int id) {
        if (DialogBuilder2.positiveButtonId != id) {
            return false;
        }
        String title = ((EditText) dialog.findViewById(BookmarkWindow.editTextId)).getText().toString();
        if (title != null && title.length() > 0) {
            Bundle bundle = (Bundle)dialog.tag;
            // Each tag entry falls back to null, or to false for the flag, when the tag is null.
            String url = bundle == null ? null : bundle.getString("url");
            BookmarkWindow.showWebAppShortcutDialog(title, url,
                    bundle == null ? null : (Bitmap)bundle.getParcelable("iconBmp"),
                    bundle == null ? null : bundle.getString("iconPath"),
                    bundle == null ? false : bundle.getBoolean("isWebAppShortCut", false));
            dialog.dismiss();
        } else {
            ToastManager.getInstance().showToast((byte) 0, ResourceManager.getInstance().getResources().getString(337), 0);
        }
        return true;
    }
}
