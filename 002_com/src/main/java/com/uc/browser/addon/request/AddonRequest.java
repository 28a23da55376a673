package com.uc.browser.addon.request;

import com.uc.browser.download.DownloadTask;
import com.uc.framework.LoadRequest;

/**
 * A page the addon recommender asks the browser to show: the addon, the details of its download
 * or install, and its download task.
 */
public class AddonRequest extends LoadRequest {
    public String addonId;
    public String downDetail;
    public String installDetail;
    public String page;
    public long bytes;
    public DownloadTask task;
}
