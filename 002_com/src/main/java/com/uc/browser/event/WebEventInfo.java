package com.uc.browser.event;

/** An engine event as the web window's listeners receive it: three text fields. */
public class WebEventInfo {
    public String first;
    public String second;
    public String third;
}
