/*
 * When run, shows the debug helper's floating tip and switches on the OPEN_REQUEST_LOG web
 * setting.
 */
package com.MelvaLor.debug;

import com.uc.browser.webwindow.WebSettingAdapter;

final class OpenRequestLogTask implements Runnable {
    final DebugManager owner;

    OpenRequestLogTask(DebugManager owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.getDebugHelper().showFloatingTip();
        WebSettingAdapter.getInstance().setBoolean("OPEN_REQUEST_LOG", true);
    }
}
