/*
 * Operator for a paused download row: a pause button icon, the retrying progress image, status
 * text from resource 423, and a menu. loadIcons runs in the constructor and again on refresh,
 * which fetches both drawables again from ResourceManager.
 */
package com.uc.browser.download;

import android.content.Context;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class PausedDownloadOperator extends BaseDownloadOperator {
    protected PausedDownloadOperator(Context context, DownloadTask taskInfo) {
        super(context, taskInfo);
        loadIcons();
    }
    
    @Override
    protected final String getTitle() {
    	ResourceManager.getInstance().getResourceStrings();
        return ResourceStrings.getString(423);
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
    	ResourceManager.getInstance().getResourceStrings();
        int[] ids;
        String[] titles;
        // Type 102 tasks get the single action 20032 with title 450. Other tasks get four ids,
        // each paired by position with its title.
        if (taskInfo.getInt("download_type") == 102) {
            ids = new int[] { 20032 };
            titles = new String[] { ResourceStrings.getString(450) };
        } else {
	        ids = new int[] { 
	        			20028,
	        			20030,
	        			20031,
	        			20032
        			};
	        titles = new String[] { 
	        			ResourceStrings.getString(446),
	        			ResourceStrings.getString(448),
	        			ResourceStrings.getString(449),
	        			ResourceStrings.getString(450)
        			};
        }
        DownloadMenuItems menuItems = new DownloadMenuItems();
        menuItems.ids = ids;
        menuItems.titles = titles;
        return menuItems;
    }

}
