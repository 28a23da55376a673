/*
 * Subscribes one observer to both share event actions of the add-on manager as soon as it is
 * constructed, and holds the dismiss listener that this observer calls. isPackageInstalled returns
 * true only when the package manager returns info for the name; a NameNotFoundException yields
 * false.
 */
package com.uc.browser.ad;

import android.content.Context;
import android.content.pm.PackageManager;

import com.uc.addon.adapter.AddonEventObserver;
import com.uc.framework.AddonManager;

public final class ShareEventRegistry
{
    ShareDismissListener listener;
    private AddonEventObserver eventListener = new ShareEventListener(this);

    public ShareEventRegistry()
    {
        AddonManager.getInstance().registerObserver(this.eventListener, "addon.action.INNER_SHARE_EVENT");
        AddonManager.getInstance().registerObserver(this.eventListener, "addon.action.SHARE_EVENT");
    }

    static boolean isPackageInstalled(Context context, String packageName)
    {
        boolean bool = false;
        try
        {
            if (context.getPackageManager().getPackageInfo(packageName, 0) != null)
                bool = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
        return bool;
    }
}
