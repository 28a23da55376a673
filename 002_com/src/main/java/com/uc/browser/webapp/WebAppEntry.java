package com.uc.browser.webapp;

public final class WebAppEntry
{
    public String title;
    public String url;
    // Action bit flags: 1 opens the web app window, 2 loads the app URL.
    public short primaryAction;
    public short secondaryAction;
    public String iconUrl;
    public String promptTitle;
    public String promptMessage;

    /**
     * Starts with primary action 3, which sets both bits, and secondary action 2, which only loads
     * the URL.
     */
    public WebAppEntry(String url, String title, String iconUrl)
    {
        this.url = url;
        this.title = title;
        this.iconUrl = iconUrl;
        primaryAction = 3;
        secondaryAction = 2;
    }
}
