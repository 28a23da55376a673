package com.uc.browser.download;

import android.content.Context;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

/**
 * Operator that DownloadTaskItemView uses when download_state is 1003 or 1009: the bar is full and the button opens the file.
 */
public final class FinishedOperator extends BaseDownloadOperator {
    protected FinishedOperator(Context context, DownloadTask taskInfo) {
        super(context, taskInfo);
        loadIcons();
    }

    @Override
    protected final String getTitle() {
        return ResourceStrings.getString(1208);
    }

    private void loadIcons() {
        ResourceStrings strings = ResourceManager.getInstance().getResourceStrings();
        buttonDrawable = strings.getDrawable("icon_open.png");
        progressDrawable = strings.getDrawable("dl_progressbar_downloading.png");
    }

    @Override
    public final void refresh() {
        loadIcons();
    }

    @Override
    public final DownloadMenuItems getMenuItems() {
        int[] ids;
        String[] titles;
        // A task with download_type 102 gets only entry 20032 (delete).
        if (taskInfo.getInt("download_type") == 102) {
            ids = new int[] { 20032 };
            titles = new String[] { ResourceStrings.getString(450) };
        } else {
            ids = new int[] { 20027, 20030, 20031, 20032 };
            titles = new String[] { ResourceStrings.getString(445), ResourceStrings.getString(448), ResourceStrings.getString(449), ResourceStrings.getString(450) };
        }
        DownloadMenuItems menuItems = new DownloadMenuItems();
        menuItems.ids = ids;
        menuItems.titles = titles;
        return menuItems;
    }
}
