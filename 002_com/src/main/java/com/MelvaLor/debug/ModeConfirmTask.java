/*
 * Runs on the helper's handler after confirmation: it shows the floating tip, then enables
 * debugging, passing true in normal mode.
 */
package com.MelvaLor.debug;

final class ModeConfirmTask implements Runnable {
    final ModeDialogListener wrapper;

    ModeConfirmTask(ModeDialogListener wrapper) {
        this.wrapper = wrapper;
    }

    public final void run() {
        this.wrapper.owner.showFloatingTip();
        DebugManager.getInstance();
        boolean z = this.wrapper.owner.mode == WindowMode.MODE_NORMAL;
        DebugManager.enableDebug(z);
    }
}
