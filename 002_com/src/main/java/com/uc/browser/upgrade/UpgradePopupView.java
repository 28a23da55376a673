package com.uc.browser.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.dialog.BaseAlertDialog;

/**
 * Tells that a new version was downloaded in the background: its left button keeps it for later
 * (the task stops), its right one installs it (the task starts). The show is posted with a delay
 * that dismiss calls off.
 */
final class UpgradePopupView extends BaseAlertDialog {
    final UpgradeInfo info;
    final Handler uiHandler = new Handler(Looper.getMainLooper());
    boolean cancelled;

    UpgradePopupView(Context context, UpgradeInfo info) {
        super(context);
        this.info = info;
        setTitle(ResourceStrings.getString(996));
        setMessage(ResourceStrings.getString(1029));
        setButtons(ResourceStrings.getString(995), ResourceStrings.getString(994));
    }

    @Override
    public void dismiss() {
        cancelled = true;
        super.dismiss();
    }
}
