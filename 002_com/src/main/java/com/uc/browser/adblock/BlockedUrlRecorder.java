package com.uc.browser.adblock;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The urls that the ad filter blocked on each page view, until the browser shows them in its
 * banner. Views are held weakly, so a record does not keep a discarded view alive; the controller
 * purges cleared entries as it adds new ones.
 */
public final class BlockedUrlRecorder {
    /** WeakReference of a view to the ArrayList of urls blocked on it. */
    public final HashMap blockedUrls = new HashMap();

    /** A copy of the urls recorded for view, or null when there are none. */
    public ArrayList getBlockedUrls(View view) {
        for (Object key : blockedUrls.keySet()) {
            if (((WeakReference) key).get() == view) {
                return new ArrayList((ArrayList) blockedUrls.get(key));
            }
        }
        return null;
    }

    /** Forgets urls on every view, so a banner that counted them does not count them again. */
    public void removeUrls(ArrayList urls) {
        for (Object recorded : blockedUrls.values()) {
            ((ArrayList) recorded).removeAll(urls);
        }
    }
}
