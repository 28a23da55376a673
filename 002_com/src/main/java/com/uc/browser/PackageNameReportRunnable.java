package com.uc.browser;

import com.uc.browser.installer.BinaryInstallTask;
import com.uc.browser.installer.BinaryInstaller;
import com.uc.util.text.StringUtils;

/**
 * Picks the binary for the device's architecture and starts an install task for it.
 */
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
        BinaryInstaller bciVar = new BinaryInstaller(BrowserApp.mContext);
        String pn = "";
        // If this throws, pn stays empty and no task is started.
        try
        {
            pn = bciVar.context.getPackageName();
            if (BinaryInstaller.isX86())
                bciVar.binaryName = "ax86";
            else
                bciVar.binaryName = "a"; //默认
        }
        catch (Exception ignored) { }
        
        if (!StringUtils.isEmpty(pn))
            (new BinaryInstallTask(bciVar, (byte)0)).execute(new String[] {
                pn
            });
    }
}
