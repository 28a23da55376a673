package com.uc.browser.appstore;

import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.browser.UsItemListener;
import com.uc.business.BusinessCallback;
import com.uc.business.BusinessResult;
import com.uc.business.data.UsItem;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * The apps waiting to be added to the launcher's app center. A request from a page
 * ("ext:app_dl_id:ID|URL|kind") or the server's app list ("app_store", "un_apps", "un_as_msgs":
 * "SYNC|ID`ID`..." with SYNC 1 when the list is synchronised with the account) is queued, and a
 * sync is asked of AppCenterHandler (model 21, event 1, with the id to sync or "0" for all).
 */
public final class AppInstallQueue implements BusinessCallback, UsItemListener {
    static final String REQUEST_PREFIX = "ext:app_dl_id:";
    static final int APP_CENTER_MODEL = 21;
    static final int EVENT_SYNC = 1;

    private static AppInstallQueue sInstance;

    public final AppIdList queue = new AppIdList();
    public String idString;
    public boolean syncEnabled;
    boolean newInstall;

    public static synchronized AppInstallQueue getInstance() {
        if (sInstance == null) {
            sInstance = new AppInstallQueue();
        }
        return sInstance;
    }

    /** On a new install the preset apps are synchronised in full at the next business result. */
    public void setNewInstall(boolean newInstall) {
        this.newInstall = newInstall;
    }

    /** Queues one app request and asks for it to be synchronised. */
    public void enqueue(String request) {
        AppItem item = parseRequest(request);
        if (item == null) {
            return;
        }
        synchronized (queue) {
            queue.ids.add(item);
        }
        requestSync(String.valueOf(item.id));
    }

    static AppItem parseRequest(String request) {
        if (request == null) {
            return null;
        }
        String body = request.startsWith(REQUEST_PREFIX) ? request.substring(REQUEST_PREFIX.length()) : request;
        String[] fields = body.split("\\|");
        AppItem item = new AppItem();
        try {
            item.appId = Integer.parseInt(fields[0].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        item.id = item.appId;
        item.url = fields.length > 1 ? fields[1] : null;
        item.state = 1;
        item.source = 1;
        return item;
    }

    static void requestSync(String id) {
        Vector request = new Vector();
        request.add(id);
        ModelAgent.getInstance().onNotify(APP_CENTER_MODEL, EVENT_SYNC, request);
    }

    @Override
    public void onUsItemChange(UsItem item) {
        if (item == null || item.resData == null) {
            return;
        }
        String text;
        try {
            text = new String(item.resData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return;
        }
        int bar = text.indexOf('|');
        syncEnabled = bar > 0 && "1".equals(text.substring(0, bar));
        idString = bar >= 0 ? text.substring(bar + 1) : text;
        int[] ids = new AppIdListParser(idString).ids();
        synchronized (queue) {
            for (int i = 0; i < ids.length; i++) {
                AppItem app = new AppItem();
                app.appId = ids[i];
                app.id = ids[i];
                app.state = 0;
                queue.ids.add(app);
            }
        }
        requestSync("0");
    }

    @Override
    public void onBusinessResult(BusinessResult result) {
        if (newInstall) {
            newInstall = false;
            requestSync("0");
        }
    }

    /** Reads a back-quote separated id string as AppIdList does. */
    static final class AppIdListParser {
        final AppIdList list = new AppIdList();

        AppIdListParser(String idString) {
            list.idString = idString;
        }

        int[] ids() {
            int[] ids = list.toIntArray();
            return ids != null ? ids : new int[0];
        }
    }
}
