package com.uc.browser.upgrade.plugin;

import com.uc.browser.webwindow.WebWindowController;

/** A request about a browser plug-in: install it (message 1203) or fetch it from url (1207). */
public final class PluginRequest {
    public String pluginName;
    public String pluginId;
    public String mimeType;
    public String referrerHost;
    public String url;
    public WebWindowController controller;
    public boolean autoDownload;
    public boolean autoInstall;
    public boolean silent;
    /** 1 downloads from url. */
    public int action;
    public int state;
}
