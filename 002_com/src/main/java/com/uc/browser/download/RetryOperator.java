package com.uc.browser.download;

import android.content.Context;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

/**
 * Operator that DownloadTaskItemView uses when download_state is 1010: the service is connecting again after an error; the button pauses.
 */
public final class RetryOperator extends BaseDownloadOperator {
    protected RetryOperator(Context context, DownloadTask taskInfo) {
        super(context, taskInfo);
        loadIcons();
    }

    @Override
    protected final String getTitle() {
        return ResourceStrings.getString(1210);
    }

    private void loadIcons() {
        ResourceStrings strings = ResourceManager.getInstance().getResourceStrings();
        buttonDrawable = strings.getDrawable("icon_pause.png");
        progressDrawable = strings.getDrawable("dl_progressbar_retrying.png");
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
            ids = new int[] { 20028, 20030, 20031, 20032 };
            titles = new String[] { ResourceStrings.getString(446), ResourceStrings.getString(448), ResourceStrings.getString(449), ResourceStrings.getString(450) };
        }
        DownloadMenuItems menuItems = new DownloadMenuItems();
        menuItems.ids = ids;
        menuItems.titles = titles;
        return menuItems;
    }
}
