package com.uc.browser.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards only "action_local_share" intents to ShareController and ignores every other action.
 */
final class LocalShareReceiver extends BroadcastReceiver
{
    final ShareController owner;

    LocalShareReceiver(ShareController paramShareController)
    {
        this.owner = paramShareController;
    }

    public final void onReceive(Context paramContext, Intent paramIntent)
    {
        String str = paramIntent.getAction();
        // Comparing on the literal keeps a null action from throwing.
        if ("action_local_share".equals(str))
            ShareController.sendLocalShare(paramIntent);
    }
}
