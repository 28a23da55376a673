/*
 * Picks a share channel by id, and only id 0 can yield one. For id 0, the installed Sina Weibo
 * client must have a versionCode above 935 and the OS release must not be "4.2.2". Otherwise, or
 * when the package lookup throws (for example because the client is not installed), a stats event
 * is recorded and null is returned.
 */
package com.uc.browser.sharesend;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.MelvaLor.model.StatsModel;

public final class ShareChannelFactory
{
  public static ShareChannel create(int sinaShare, Context context)
  {
    switch (sinaShare)
    {
    case 0:
      try {
        PackageInfo pm = context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
        int sinaClientVersion = pm.versionCode;
        String androidAvrsion = Build.VERSION.RELEASE;
          
        boolean isUseClient = (sinaClientVersion > 935) && (!"4.2.2".equals(androidAvrsion));
        if (isUseClient)
          return new SinaShareChannel();
        StatsModel.addCustomStats("sdk_sinaclient_no");
        return null;
      } catch (Throwable e) {
        // There is no return in the catch, so execution falls through into default, which returns
        // null.
        StatsModel.addCustomStats("sdk_sinaclient_no");
      }

    default:
      return null;
    }
  }
}
