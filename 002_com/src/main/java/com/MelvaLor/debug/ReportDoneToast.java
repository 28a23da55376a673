/*
 * Runnable that shows resource string 238 as a long toast, using DebugManager's shared context;
 * the text comes from the static ResourceStrings lookup rather than the strings field.
 */
package com.MelvaLor.debug;

import android.content.Context;
import android.widget.Toast;

import com.uc.framework.resources.ResourceStrings;

final class ReportDoneToast implements Runnable {
    final ResourceStrings strings;
    final DebugManager owner;

    ReportDoneToast(DebugManager owner, ResourceStrings strings) {
        this.owner = owner;
        this.strings = strings;
    }

    public final void run() {
        Context context = DebugManager.mContext;
        ResourceStrings resourceStrings = this.strings;
        Toast.makeText(context, ResourceStrings.getString(238), Toast.LENGTH_LONG).show();
    }
}
