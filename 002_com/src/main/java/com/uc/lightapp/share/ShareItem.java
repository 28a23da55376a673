package com.uc.lightapp.share;

import android.graphics.Bitmap;

/**
 * A share target the caller of the light app offers: its type (the id it is given back under),
 * its title and, when it brings one, its icon.
 */
public class ShareItem {
    public final int type;
    public final String title;
    public Bitmap icon;

    public ShareItem(int type, String title) {
        this.type = type;
        this.title = title;
    }
}
