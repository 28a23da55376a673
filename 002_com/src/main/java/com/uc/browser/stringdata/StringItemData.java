package com.uc.browser.stringdata;

/**
 * One stored string of a StringData list.
 */
public class StringItemData {
    private String string;

    public String getString() {
        return string;
    }

    public void setString(String value) {
        string = value;
    }
}
