package com.uc.browser.download;

import com.uc.browser.appmanager.AppItem;
import com.uc.customview.BaseView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The list of apps with updates in the download manager: its items, the mode it shows them in
 * (1 is the update list) and the state of its header while the list refreshes.
 */
public final class AppListPanel {
    public final List<AppItem> items = new ArrayList<AppItem>();
    public final BaseView contentView = new BaseView();
    public int mode;
    public int headerState;

    public void setMode(int mode) {
        this.mode = mode;
        refreshLayout();
    }

    public void setHeaderState(int state) {
        headerState = state;
    }

    public void refreshLayout() {
        contentView.reLayout();
    }

    /** The item of the app whose download url this is, or null. */
    public AppItem findItemByUrl(String url) {
        if (url != null) {
            for (Iterator<AppItem> it = items.iterator(); it.hasNext();) {
                AppItem item = it.next();
                if (url.equals(item.appInfo.getDownloadUrl())) {
                    return item;
                }
            }
        }
        return null;
    }
}
