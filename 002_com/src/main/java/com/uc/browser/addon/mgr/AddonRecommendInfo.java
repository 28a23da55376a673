package com.uc.browser.addon.mgr;

/**
 * An addon recommended for an event: the addon, its package link and page, and the texts of the
 * download and install prompts, and the locations whose downloads it takes.
 */
public class AddonRecommendInfo {
    public String addon_id;
    public String addon_name;
    public String description;
    public String url;
    public String page;
    public String down_detail;
    public String install_detail;
    public long bytes;
    /** The download locations the addon takes: "EXT,EXT|PREFIX,PREFIX". */
    public String locations;
}
