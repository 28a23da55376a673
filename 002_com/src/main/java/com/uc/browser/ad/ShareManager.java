/*
 * Process-wide singleton that holds a context and the add-on engine taken from AppContextHolder,
 * plus a static list of ShareInfo entries shared by all callers. getInstance is synchronized, so
 * concurrent first calls still create a single instance, and the context passed on any later call
 * is ignored.
 */
package com.uc.browser.ad;

import android.content.Context;

import com.uc.addon.engine.AppContextHolder;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShareManager
{
    private static ShareManager instance;
    Context context;
    /**
     * Static, so findShareInfoById can search it without an instance.
     */
    static final ArrayList shareItems = new ArrayList();
    com.uc.addon.sdk.api.AddonEngine engine;
    static boolean initialized = false;

    public static synchronized ShareManager getInstance(Context context)
    {
        if (instance == null)
            instance = new ShareManager(context);
        return instance;
    }

    private ShareManager(Context context)
    {
        this.context = context;
        this.engine = ((com.uc.addon.sdk.api.AddonEngine)AppContextHolder.instance.getEngine());
    }

    /**
     * Linear search that returns null when nothing matches. id must not be null, since
     * equals is called on it.
     */
    public static ShareInfo findShareInfoById(String id)
    {
        Iterator it = shareItems.iterator();
        ShareInfo info;
        while (it.hasNext())
        {
            info = (ShareInfo)it.next();
            if (id.equals(info.id))
                return info;
        }
        return null;
    }
}
