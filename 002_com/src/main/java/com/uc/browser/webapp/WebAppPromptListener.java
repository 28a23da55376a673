/*
 * Handles one web-app prompt built by WebAppHandler.notify and holds its URL, entry and mode. When
 * the user closes the prompt, a dismissal is counted for the URL's host and saved. Button presses
 * run the entry's actions, and the prompt is dismissed after any button.
 */
package com.uc.browser.webapp;

import android.text.TextUtils;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.prompt.PromptListener;

final class WebAppPromptListener
    implements PromptListener
{
    final WebAppHandler owner;
    final String url;
    final boolean openInWebApp;
    final WebAppEntry entry;

    WebAppPromptListener(WebAppHandler webapphandler, String url, boolean openInWebApp, WebAppEntry webappentry)
    {
        owner = webapphandler;
        this.url = url;
        this.openInWebApp = openInWebApp;
        entry = webappentry;
    }

    @Override
    public final void onClosed(int id, boolean byUser)
    {
        // Only prompts with the handler's action id that the user closed are counted, and an empty
        // host saves nothing. Each count is saved at once; from 2 on, notify stops prompting for
        // that host.
        if (id == WebAppHandler.actionId && byUser)
        {
            StatsModel.addCustomStats("qy_2");
            HostRecordStore hostrecordstore = owner.hostRecords;
            String host = URLUtil.getHostFromUrl(url);
            byte visitCount;
            if (TextUtils.isEmpty(host))
            {
                visitCount = 0;
            } else
            {
                HostRecord hostrecord = hostrecordstore.getOrCreateRecord(host);
                visitCount = (byte)(hostrecord.visitCount + 1);
                hostrecord.visitCount = visitCount;
                hostrecordstore.storage.saveUnlocalized("webappRec", "hostRecord", hostrecordstore.recordList);
            }
            if (visitCount >= 2)
            {
                StatsModel.addCustomStats("qy_4");
            }
        }
    }

    @Override
    public final void onButtonClick(PromptContainer menu, int id, int button)
    {
        // Primary with openInWebApp runs primaryAction, 3 by default, so the window opens and the
        // URL loads; otherwise only the window opens. Secondary runs secondaryAction, 2 by
        // default, which only loads the URL.
        if (Dialog2.BUTTON_PRIMARY == button)
        {
            StatsModel.addCustomStats("qy_5");
            if (openInWebApp)
            {
                WebAppHandler handler = owner;
                WebAppHandler.handleEntryAction(entry, entry.primaryAction);
            } else
            {
                WebAppHandler handler1 = owner;
                WebAppHandler.openWebAppWindow(entry.title, entry.url);
            }
        } else
        if (Dialog2.BUTTON_SECONDARY == button)
        {
            StatsModel.addCustomStats("qy_3");
            WebAppHandler handler2 = owner;
            WebAppHandler.handleEntryAction(entry, entry.secondaryAction);
        }
        menu.dismiss(id, true, false);
    }
}
