/*
 * Runnable that broadcasts a push message body under the "body" extra. setPackage limits delivery
 * to receivers in the app's own package.
 */
package com.uc.framework;

import android.content.Intent;

final class PushBroadcastTask implements Runnable {
    final UcwebPushManager pushManager;
    final String messageBody;

    PushBroadcastTask(UcwebPushManager pushManager, String messageBody) {
        this.pushManager = pushManager;
        this.messageBody = messageBody;
    }

    @Override
    public final void run() {
        // The action string must match what the receivers filter on; a change here silently stops
        // delivery.
        Intent intent = new Intent("com.MelvaLor.taobao.push");
        intent.putExtra("body", this.messageBody);
        intent.setPackage(this.pushManager.context.getPackageName());
        this.pushManager.context.sendBroadcast(intent);
    }
}
