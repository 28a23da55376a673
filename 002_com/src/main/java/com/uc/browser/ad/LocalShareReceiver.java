/*
 * Forwards broadcasts whose action is action_local_share to the static
 * ShareController.sendLocalShare and ignores any other action.
 */
package com.uc.browser.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LocalShareReceiver extends BroadcastReceiver
{
    final ShareController owner;

    LocalShareReceiver(ShareController owner)
    {
        this.owner = owner;
    }

    public final void onReceive(Context context, Intent intent)
    {
        String str = intent.getAction();
        // Calling equals on the literal means a null action gives false instead of throwing.
        if ("action_local_share".equals(str))
            ShareController.sendLocalShare(intent);
    }
}
