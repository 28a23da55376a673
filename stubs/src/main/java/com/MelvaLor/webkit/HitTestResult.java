package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's hit test result (the libWebCore_UC renderer is not rebuilt
 * here): the kind of node under the last touch and its URL, image URL and extra value.
 */
public class HitTestResult {
    public static final int UNKNOWN_TYPE = 0;
    public static final int ANCHOR_TYPE = 1;
    public static final int PHONE_TYPE = 2;
    public static final int GEO_TYPE = 3;
    public static final int EMAIL_TYPE = 4;
    public static final int IMAGE_TYPE = 5;
    public static final int IMAGE_ANCHOR_TYPE = 6;
    public static final int SRC_ANCHOR_TYPE = 7;
    public static final int SRC_IMAGE_ANCHOR_TYPE = 8;
    public static final int EDIT_TEXT_TYPE = 9;

    private int type = UNKNOWN_TYPE;
    public String url;
    public String imageUrl;
    /** The value for the type: the link, image, phone number or address. */
    public String extra;
    public WebViewCore.HitTestResultExtra hitData = new WebViewCore.HitTestResultExtra();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }
}
