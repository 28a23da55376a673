/*
 * Runnable that DebugManager posts to its main-looper handler when the trace setting turns off; it
 * shows resource string 238 as a long toast, using DebugManager's shared context.
 */
package com.MelvaLor.debug;

import android.content.Context;
import android.widget.Toast;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

final class CloseTraceTask implements Runnable {
    final DebugManager owner;

    CloseTraceTask(DebugManager owner) {
        this.owner = owner;
    }

    public final void run() {
        Context context = DebugManager.mContext;
        ResourceManager.getInstance().getStrings();
        Toast.makeText(context, ResourceStrings.getString(238), Toast.LENGTH_LONG).show();
    }
}
