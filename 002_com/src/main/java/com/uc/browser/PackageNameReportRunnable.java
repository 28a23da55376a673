/*
 * Starts a BinaryInstallTask for the app's own package name, after choosing the binary name by
 * whether the device is x86.
 */
package com.uc.browser;

import com.uc.browser.installer.BinaryInstallTask;
import com.uc.browser.installer.BinaryInstaller;
import com.uc.util.text.StringUtils;

final class PackageNameReportRunnable
    implements Runnable
{

    final BrowserApp controller;

    PackageNameReportRunnable(BrowserApp controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        BinaryInstaller installer = new BinaryInstaller(BrowserApp.mContext);
        String packageName = "";
        try
        {
            // If reading the package name or the architecture throws, packageName stays empty and
            // no task is started.
            packageName = installer.context.getPackageName();
            // The binary name must be set before the task runs, because the task is handed this
            // installer.
            if (BinaryInstaller.isX86())
                installer.binaryName = "ax86";
            else
                installer.binaryName = "a"; //默认
        }
        catch (Exception ignored) { }
        
        if (!StringUtils.isEmpty(packageName))
            (new BinaryInstallTask(installer, (byte)0)).execute(new String[] {
                packageName
            });
    }
}
