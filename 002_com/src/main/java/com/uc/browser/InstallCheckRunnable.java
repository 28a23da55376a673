package com.uc.browser;

import android.content.Context;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.dialog.BaseActivityDialog;
import com.uc.browser.homepage2.AcPackageCheckThread;
import com.uc.browser.homepage2.AcPackageChecker;
import com.uc.browser.homepage2.HomepageManager;
import com.uc.browser.homepage2.InstallPromptListener;
import com.uc.framework.NamedHandler;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.dialog.DialogBuilder2;

final class InstallCheckRunnable
    implements Runnable
{
    
    final BrowserApp controller;

    InstallCheckRunnable(BrowserApp controller)
    {
        this.controller = controller;
    }
    
    @Override
    public final void run()
    {
        HomepageManager hpm = new HomepageManager(BrowserApp.mContext);
        if (SettingModel.getBooleanValueByKey("InstallIsFirstInstall"))
        {
            if (hpm.needsInstallPrompt())
            {
                StatsModel.addCustomStats("knrcv_01");
                // Resources are loaded before the string lookups below so the dialog title, texts
                // and button labels can be resolved.
                ResourceManager.getInstance().loadResources();
                BaseActivityDialog dialog = BaseActivityDialog.create(hpm.context, ResourceStrings.getString(1977));
                CharSequence title = ResourceStrings.getString(1975);
                CharSequence msg = ResourceStrings.getString(1976);
                dialog.addText(title);
                dialog.addText(msg);
                dialog.setButtons(ResourceStrings.getString(1974), ResourceStrings.getString(1802));
                dialog.config.highlightedButtonId = DialogBuilder2.positiveButtonId;
                // Button clicks go to InstallPromptListener, which holds the same HomepageManager.
                dialog.setListener(new InstallPromptListener(hpm));
                dialog.show();
            }
        } else
        {
            AcPackageChecker cis = new AcPackageChecker();
            // When the checker is not ready, no check is started now; instead hpm.checkRunnable is
            // posted to a new NamedHandler to run after 10000 ms, ten seconds.
            if (!AcPackageChecker.isReady())
            {
                NamedHandler hpmh = new NamedHandler((new StringBuilder()).
                		append(hpm.getClass().getName()).append("232").toString());
                hpmh.postDelayed(hpm.checkRunnable, 10000L);
            } else
            {
         
                Context context = hpm.context;
                if (context != null && AcPackageChecker.isReady() && context != null)
                {
                    // The check runs on its own named thread given the checker and context, so it
                    // does not block the caller.
                    Thread t = new AcPackageCheckThread(cis, "CheckInstallAcPackageValid", context);
                    t.setPriority(3); //低优先级
                    t.start();
                }
            }
        }
    }
}
