/*
 * Offers web-app shortcuts while browsing. handleMessage 1681 fills the host table of
 * HostRecordStore from config lines. On each URL change with a network connection, notify decides
 * from the saved visit data whether to prompt, adds a prompt to the current web window and records
 * the visit time. The prompt's WebAppPromptListener counts user dismissals and runs
 * handleEntryAction or openWebAppWindow when a button is pressed.
 */
package com.uc.browser.webapp;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.device.info.NetworkUtil;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.BaseHandler;
import com.uc.framework.LoadRequest;
import com.uc.framework.Message2;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NotificationCenter;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.prompt.DialogBuilder;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public final class WebAppHandler extends BaseHandler
{
    /**
     * One id shared by all prompts; WebAppPromptListener compares closed ids with it.
     */
    static final int actionId = ViewUtils.nextId();
    HostRecordStore hostRecords;

    public WebAppHandler()
    {
        hostRecords = new HostRecordStore();
    }

    /**
     * actions is a bit set: bit 1 opens the web-app window, and bit 2 sends the URL as a
     * LoadRequest for a new foreground window; the value 3 does both, in that order.
     */
    static void handleEntryAction(WebAppEntry entry, short actions)
    {
        if ((actions & 1) == 1)
        {
            openWebAppWindow(entry.title, entry.url);
        }
        if ((actions & 2) == 2)
        {
            String url = entry.url;
            LoadRequest request = new LoadRequest();
            request.openInNewWindow = true;
            request.openInBackground = false;
            request.url = url;
            Message message = new Message();
            message.what = 1142;
            message.obj = request;
            mDispatcher.sendMessage(message);
        }
    }

    @Override
    public final void notify(Message2 notification)
    {
        if (notification.id != NotificationCenter.URL_CHANGED || !NetworkUtil.isNetworkConnected()) {
            return;
        }
        String url = (String)((Map)notification.data).get("curUrl");
        HostRecordStore hostrecordstore = hostRecords;
        String host = URLUtil.getHostFromUrl(url);
        WebAppEntry webappentry;
        // An empty host, or one missing from the table, gets no prompt. A host with no saved
        // record is prompted. A host with a record needs a visit count under 2 and a last visit on
        // an earlier day.
        if (!TextUtils.isEmpty(host))
        {
            webappentry = (WebAppEntry)hostrecordstore.recordsByHost.get(host);
            if (webappentry != null)
            {
                HostRecord hostrecord = hostrecordstore.findRecord(host);
                if (hostrecord != null)
                {
                    if (hostrecord.visitCount < 2)
                    {
                        // Offer the entry again only on a later day than the last visit
                        long lastVisit = hostrecord.lastVisitTime;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(lastVisit);
                        int lastYear = calendar.get(Calendar.YEAR);
                        int lastDay = calendar.get(Calendar.DAY_OF_YEAR);
                        Calendar now = Calendar.getInstance();
                        now.setTimeInMillis(System.currentTimeMillis());
                        int nowYear = now.get(Calendar.YEAR);
                        int nowDay = now.get(Calendar.DAY_OF_YEAR);
                        // Take a last visit on day 100. Now on day 100 or earlier of the same
                        // year: both clauses hold, so no prompt. Now on day 101 of that year, or
                        // day 5 of a later year: one clause fails, so the prompt is kept.
                        if ((nowYear != lastYear || nowDay <= lastDay) && nowYear <= lastYear)
                        {
                            webappentry = null;
                        }
                    } else
                    {
                        webappentry = null;
                    }
                }
            }
        } else
        {
            webappentry = null;
        }
        // No prompt when the app URL already has a launcher record.
        if (webappentry == null || LauncherAppCenterModel.hasRecordForUrl(webappentry.url)) {
            return;
        }
        WebWindow webwindow = (WebWindow)mWindowMgr.getCurrentWindow();
        if (webwindow != null)
        {
            DialogBuilder builder = webwindow.createFreeMenuBuilder(actionId);
            builder.style = 2;
            builder.iconUrl = webappentry.iconUrl;
            builder.title = webappentry.promptTitle;
            boolean openInWebApp;
            // If the entry URL does not contain the current host, the prompt shows the message and
            // its primary button runs primaryAction. Otherwise the prompt has no message and the
            // primary button only opens the web-app window.
            if (!webappentry.url.contains(URLUtil.getHostFromUrl(url)))
            {
                openInWebApp = true;
            } else
            {
                openInWebApp = false;
            }
            if (openInWebApp) {
                builder.message = webappentry.promptMessage;
            }
            builder.listener = new WebAppPromptListener(this, url, openInWebApp, webappentry);
            webwindow.addFreeMenuItem(builder.build());
            StatsModel.addCustomStats("qy_1");
        }
        // Runs whenever an entry passed the checks, even with no web window, so the last-visit
        // time becomes now and is saved at once.
        String currentHost = URLUtil.getHostFromUrl(url);
        if (!TextUtils.isEmpty(currentHost))
        {
            HostRecord hostrecord = hostrecordstore.getOrCreateRecord(currentHost);
            hostrecord.lastVisitTime = System.currentTimeMillis();
            hostrecordstore.storage.saveUnlocalized("webappRec", "hostRecord", hostrecordstore.recordList);
            return;
        }
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        case 1681:
            HostRecordStore hostrecordstore = hostRecords;
            Vector vector = (Vector)message.obj;
            // A null or empty vector leaves the table unchanged.
            if (vector != null && vector.size() != 0)
            {
                hostrecordstore.recordsByHost.clear();
                // The last element tells whether the stored host records are reset
                String resetFlag = (String)vector.remove(vector.size() - 1);
                ResourceManager.getInstance().getResources();
                String promptTitle = ResourceStrings.getString(334);
                String promptMessage = ResourceStrings.getString(2008);
                Iterator iterator = vector.iterator();
                while (iterator.hasNext())
                {
                    // Each remaining line has four |-separated fields: comma-separated hosts, app
                    // URL, title and icon URL. For example, h1,h2|u|T|i puts one shared entry
                    // under both hosts. Lines with another field count are skipped.
                    String[] fields = StringUtils.split((String)iterator.next(), "|");
                    if (fields.length == 4)
                    {
                        String[] hosts = StringUtils.split(fields[0], ",");
                        if (hosts.length != 0)
                        {
                            WebAppEntry webappentry = new WebAppEntry(fields[1], fields[2], fields[3]);
                            webappentry.promptTitle = promptTitle;
                            webappentry.promptMessage = promptMessage;
                            for (int i = 0; i < hosts.length; i++)
                            {
                                hostrecordstore.recordsByHost.put(hosts[i], webappentry);
                            }

                        }
                    }
                }

                // Flag 1 drops all saved visit data and saves the empty list, so every host can be
                // prompted again.
                if (resetFlag.equals("1"))
                {
                    hostrecordstore.recordList.records.clear();
                    hostrecordstore.storage.saveUnlocalized("webappRec", "hostRecord", hostrecordstore.recordList);
                    return;
                }
                break;
            }
            break;
        }
    }

    /**
     * Asks for the web-app window through message 1338, passing title, URL and id -1 in a Bundle.
     */
    static void openWebAppWindow(String title, String url)
    {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putInt("id", -1);
        MessageDispatcher messagedispatcher = mDispatcher;
        MessageDispatcher.dispatchMessage(1338, 0, 0, bundle);
    }
}
