package com.uc.browser.event;

import com.uc.browser.webwindow.WebWindowEvent;

/** An engine event as the web window's listeners receive it: three text fields; the window posts it on as its page action. */
public class WebEventInfo extends WebWindowEvent {
    public WebEventInfo() {
        super(0, null);
    }

    public String first;
    public String second;
    public String third;
}
