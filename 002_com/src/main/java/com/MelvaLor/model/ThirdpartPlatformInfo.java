package com.MelvaLor.model;

import android.graphics.Bitmap;

/**
 * One third-party platform a user can sign in with, as the account model (38) lists them.
 */
public class ThirdpartPlatformInfo {
    private final int platformId;
    private final String visitUrl;
    private final Bitmap iconBitmap;

    public ThirdpartPlatformInfo(int platformId, String visitUrl, Bitmap iconBitmap) {
        this.platformId = platformId;
        this.visitUrl = visitUrl;
        this.iconBitmap = iconBitmap;
    }

    public int getPlatformID() {
        return platformId;
    }

    public String getPlatformVisitUrl() {
        return visitUrl;
    }

    public Bitmap getPlatformIconBitmap() {
        return iconBitmap;
    }
}
