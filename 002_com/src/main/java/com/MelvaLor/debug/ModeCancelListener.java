/*
 * Dialog click interceptor for leaving debug mode. A click on the button with the stored id
 * removes the helper's floating toast view if it is shown. It then turns debugging off through
 * DebugManager.disableDebug, passing true in normal mode. Any other button only dismisses the
 * dialog and returns false.
 */
package com.MelvaLor.debug;

import com.uc.framework.WindowHelper;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class ModeCancelListener implements ClickInterceptor {
    final int modeId;
    final DebugWindowHelper owner;

    ModeCancelListener(DebugWindowHelper owner, int id) {
        this.owner = owner;
        this.modeId = id;
    }

    public final boolean onButtonClick(DialogBuilder2 dialogBuilder2, int id) {
        boolean isCancelClick = false;
        if (this.modeId == id) {
            DebugWindowHelper debugWindowHelper = this.owner;
            // The shown flag guards against removing the view twice, and it is cleared before
            // removal.
            if (debugWindowHelper.toastView != null && debugWindowHelper.shown) {
                debugWindowHelper.shown = false;
                WindowHelper.removeView(debugWindowHelper.context, debugWindowHelper.toastView);
                debugWindowHelper.toastView = null;
                DebugManager.getInstance();
                boolean z = debugWindowHelper.mode == WindowMode.MODE_NORMAL;
                DebugManager.disableDebug(z);
            }
            dialogBuilder2.dismiss();
            isCancelClick = true;
        } else {
            dialogBuilder2.dismiss();
        }
        return isCancelClick;
    }
}
