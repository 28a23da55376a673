/*
 * Runnable that shows where a report was saved, as a long toast: resource string 247 followed by
 * /sdcard/ and logPath. For example, a logPath of "logs/r.txt" ends the message with
 * /sdcard/logs/r.txt.
 */
package com.MelvaLor.debug;

import android.content.Context;
import android.widget.Toast;

import com.uc.framework.resources.ResourceStrings;

final class ReportSavedToast implements Runnable {
    final ResourceStrings strings;
    final String logPath;
    final DebugManager owner;

    ReportSavedToast(DebugManager owner, ResourceStrings strings, String logPath) {
        this.owner = owner;
        this.strings = strings;
        this.logPath = logPath;
    }

    public final void run() {
        Context context = DebugManager.mContext;
        ResourceStrings resourceStrings = this.strings;
        Toast.makeText(context, ResourceStrings.getString(247) +"/sdcard/" + this.logPath, Toast.LENGTH_LONG).show();
    }
}
