/*
 * On the positive button, builds a share intent from resource strings 2185 and 2186 and sends it
 * through the dispatcher as message 1127. When a screenshot of the current window can be saved,
 * the image is attached. Each button records its own stat.
 */
package com.uc.browser.webwindow;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.BrowserApp;
import com.uc.browser.ad.ShareIntentBuilder;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.SystemUtil;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class ShareMenuListener implements ClickInterceptor
{
    final WebWindowController2 window;
    
    ShareMenuListener(WebWindowController2 window) {
        super();
        this.window = window;
    }
    
    @Override
    public final boolean onButtonClick(final DialogBuilder2 dialogBuilder2, final int n) {
        if (DialogBuilder2.positiveButtonId == n) {
            StatsModel.addCustomStats("popup_bg_share_03");
            ResourceManager.getInstance().trimCache();
            // Starts as plain text, with content from string 2185 and URL from string 2186.
            final ShareIntentBuilder shareIntentBuilder = new ShareIntentBuilder();
            final String string = ResourceStrings.getString(2186);
            shareIntentBuilder.content = ResourceStrings.getString(2185);
            shareIntentBuilder.mimeType = "text/plain";
            shareIntentBuilder.url = string;
            BrowserApp.getInstance();
            final String saveBitmap = SystemUtil.saveBitmap(BrowserApp.captureCurrentWindow());
            if (saveBitmap != null) {
                shareIntentBuilder.filePath = saveBitmap;
                shareIntentBuilder.mimeType = "image/*";
            }
            // toIntent is called only after every field is set, so the attached file and changed
            // MIME type are included.
            final Message obtain = Message.obtain();
            obtain.what = 1127;
            obtain.obj = shareIntentBuilder.toIntent();
            WebWindowController2.mDispatcher.sendMessage(obtain, 0L);
        }
        else if (DialogBuilder2.negativeButtonId == n) {
            StatsModel.addCustomStats("popup_bg_share_02");
        }
        // Returns false for every button.
        return false;
    }
}
