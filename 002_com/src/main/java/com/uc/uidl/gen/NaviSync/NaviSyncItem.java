package com.uc.uidl.gen.NaviSync;

import java.util.ArrayList;

/**
 * One navigation entry exchanged with the cloud sync: its id, type (2 site, 4 app, else a folder
 * of children), title and address.
 */
public class NaviSyncItem {
    public int id;
    public int type;
    public String title;
    public String url;
    public final ArrayList children = new ArrayList();

    public int getChildCount() {
        return this.children.size();
    }

    @Override
    public String toString() {
        return "NaviSyncItem[" + this.id + ", " + this.type + ", " + this.url + ", " + this.children.size() + "]";
    }
}
